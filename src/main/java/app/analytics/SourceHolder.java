package app.analytics;

/** Holds the RemoteConfigFlags set, which ClientSupplier reads. */
public final class SourceHolder {
    public static final SourceHolder INSTANCE = new SourceHolder();
    public final ValueSource delegate = new MemoizingSupplier(new ProviderWrapper(new RemoteConfigFlags()));
}
