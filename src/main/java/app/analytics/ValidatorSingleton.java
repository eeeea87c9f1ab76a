/*
 * Serves a shared StatusProvider built from FeatureFlags4, wrapped in a ProviderWrapper and then a
 * MemoizingSupplier. get casts the delegate's result. ensureReady calls isValid once, discards the
 * result, and always returns true.
 */
package app.analytics;


public final class ValidatorSingleton implements ValueSource {
    public final ValueSource delegate;

    public static final ValidatorSingleton instance = new ValidatorSingleton();

    public ValidatorSingleton() {
        FeatureFlags4 ff = new FeatureFlags4();
        ProviderWrapper pwi = new ProviderWrapper(ff);
        ValueSource impl = new MemoizingSupplier(pwi);
        delegate = impl;
    }

    @Override
    public final StatusProvider get() {
        // Throws ClassCastException if the delegate produces anything other than a StatusProvider.
        return (StatusProvider) delegate.get();
    }

    public static boolean ensureReady() {
        instance.get().isValid();
        return true;
    }
}
