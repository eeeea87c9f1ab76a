/*
 * Exposes a single ProviderResult source: get forwards to a delegate chain built in the
 * constructor, a MemoizingSupplier around a ProviderWrapper around a new Source.
 */
package app.analytics;


public final class CachedProvider implements ValueSource<ProviderResult> {
    public static final CachedProvider INSTANCE = new CachedProvider();
    public final ValueSource<ProviderResult> delegate;

    public CachedProvider() {
        Source source = new Source();
        this.delegate = new MemoizingSupplier(new ProviderWrapper(source));
    }

    @Override // app.analytics.ValueSource
    public final ProviderResult get() {
        return this.delegate.get();
    }
}
