/*
 * Shared stateless supplier that returns the isEnabled value of the BooleanFlag2 from Singleton's
 * provider, calling the provider on every get.
 */
package app.measurement;

import app.analytics.BooleanFlag2;
import app.analytics.Singleton;

public final class ServiceSupplierA implements Supplier {
    public static final ServiceSupplierA INSTANCE = new ServiceSupplierA();

    @Override
    public final Object get() {
        LazyValue flag = CacheSpecs.defaultSpec;
        return ((BooleanFlag2) Singleton.INSTANCE.provider.get()).isEnabled();
    }
}
