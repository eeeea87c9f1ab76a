package app.analytics;

/** Hands out one given instance; the holders memoize it with MemoizingSupplier. */
public final class ProviderWrapper implements ValueSource {
    public final Object instance;

    public ProviderWrapper(Object instance) {
        this.instance = instance;
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
