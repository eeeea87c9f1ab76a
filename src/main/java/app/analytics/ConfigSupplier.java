/*
 * Shared singleton that yields a FeatureGate. It wraps a FeatureFlags2 source in ProviderWrapper
 * and then MemoizingSupplier, and get casts the delegate's result.
 */
package app.analytics;


public final class ConfigSupplier implements ValueSource {

    public static final ConfigSupplier INSTANCE = new ConfigSupplier();
    public final ValueSource delegate;

    public ConfigSupplier() {
        FeatureFlags2 featureGateSource = new FeatureFlags2();
        ProviderWrapper providerWrapper = new ProviderWrapper(featureGateSource);
        this.delegate = new MemoizingSupplier(providerWrapper);
    }

    @Override
    public final FeatureGate get() {
        return (FeatureGate) this.delegate.get();
    }
}
