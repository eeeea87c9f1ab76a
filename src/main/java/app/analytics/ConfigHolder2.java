/*
 * A shared ValueSource that supplies the FlagSource built from FeatureFlags3, reached through a
 * ProviderWrapper inside a MemoizingSupplier.
 */
package app.analytics;


public final class ConfigHolder2 implements ValueSource {
    public final ValueSource delegate;
    public static final ConfigHolder2 INSTANCE = new ConfigHolder2();

    public ConfigHolder2() {
        FeatureFlags3 configSource = new FeatureFlags3();
        ProviderWrapper providerWrapper = new ProviderWrapper(configSource);
        this.delegate = new MemoizingSupplier(providerWrapper);
    }

    @Override
    public final FlagSource get() {
        // The cast throws ClassCastException if the delegate yields anything but a FlagSource.
        return (FlagSource) delegate.get();
    }
}
