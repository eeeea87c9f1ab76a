/*
 * Returns the isEnabled result of the BooleanProvider held by SharedProvider.INSTANCE's delegate;
 * the cast throws ClassCastException if the delegate yields another type.
 */
package app.measurement;

import app.analytics.BooleanProvider;
import app.analytics.SharedProvider;

public final class ProviderSupplier
    implements Supplier {

    public static final ProviderSupplier INSTANCE = new ProviderSupplier();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return ((BooleanProvider) SharedProvider.INSTANCE.delegate.get()).isEnabled();
    }
}
