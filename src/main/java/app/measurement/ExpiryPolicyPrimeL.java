/*
 * Supplies the prime limit from the current PrimeRegistry entry, read again on every get call.
 */
package app.measurement;

import app.analytics.PrimeRegistry;

public final class ExpiryPolicyPrimeL implements Supplier {
    public static final ExpiryPolicyPrimeL INSTANCE = new ExpiryPolicyPrimeL();

    @Override
    public final Object get() {
        LazyValue lazyValue = CacheSpecs.defaultSpec;
        return PrimeRegistry.instance.current().getPrimeLimit();
    }
}
