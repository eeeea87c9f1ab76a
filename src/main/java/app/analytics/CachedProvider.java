package app.analytics;

import app.supplier.LoaderLocale;

public final class CachedProvider implements ValueSource<ProviderResult> {
    public static final CachedProvider INSTANCE = new CachedProvider();
    public final ValueSource<ProviderResult> delegate;

    public CachedProvider() {
        Source source = new Source();
        this.delegate = LoaderLocale.wrap(new ProviderWrapper(source));
    }

    @Override // app.analytics.ValueSource
    public final ProviderResult get() {
        return this.delegate.get();
    }
}
