/*
 * Single shared provider that wraps a ConfigFlagImpl in a MemoizingSupplier and hands back its
 * result cast to BooleanProvider.
 */
package app.analytics;


public final class SharedProvider implements ValueSource {
    public static final SharedProvider INSTANCE = new SharedProvider();
    public final ValueSource delegate;

    @Override
    public final Object get() {
        return (BooleanProvider) this.delegate.get();
    }

    public SharedProvider() {
        ConfigFlagImpl providerImpl = new ConfigFlagImpl();
        ProviderWrapper providerWrapper = new ProviderWrapper(providerImpl);
        this.delegate = new MemoizingSupplier(providerWrapper);
    }
}
