/*
 * Shared holder that supplies a StatsSnapshot from RemoteConfigValues through a ProviderWrapper
 * and MemoizingSupplier chain, casting the supplied value.
 */
package app.analytics;


public final class ComponentHolderAlt implements ValueSource {
    public static final ComponentHolderAlt INSTANCE = new ComponentHolderAlt();
    public final ValueSource provider = new MemoizingSupplier(new ProviderWrapper(new RemoteConfigValues()));

    @Override
    public StatsSnapshot get() {
        return (StatsSnapshot) provider.get();
    }
}
