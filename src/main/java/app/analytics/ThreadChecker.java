package app.analytics;

/** Holds the ConfigFlag set; check() is called before the spec it feeds (Constants.primeSpecU) is read. */
public final class ThreadChecker implements ValueSource {
    public static final ThreadChecker INSTANCE = new ThreadChecker();
    public final ValueSource delegate = new MemoizingSupplier(new ProviderWrapper(new ConfigFlag()));

    @Override
    public final ToggleState get() {
        return (ToggleState) delegate.get();
    }

    public static boolean check() {
        return INSTANCE.get().isEnabled();
    }
}
