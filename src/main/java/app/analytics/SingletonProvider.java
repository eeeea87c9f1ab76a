/*
 * Supplies one shared FlagToggle built by ProviderFactory and wrapped in a ProviderWrapper and a
 * MemoizingSupplier, to which get() delegates.
 */
package app.analytics;


public final class SingletonProvider implements ValueSource {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final ValueSource delegate;

    public SingletonProvider() {
        ProviderFactory providerFactory = new ProviderFactory();
        ProviderWrapper instanceSource = new ProviderWrapper(providerFactory);
        delegate = new MemoizingSupplier(instanceSource);
    }

    public static boolean initialize() {
        // Forces the toggle to be obtained and queried; the result is discarded and true is always
        // returned.
        INSTANCE.get().isEnabled();
        return true;
    }

    @Override // app.analytics.ValueSource
    public final FlagToggle get() {
        return (FlagToggle) delegate.get();
    }
}
