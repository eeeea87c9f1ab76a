/*
 * Shared supplier whose get returns localFlag from AppRegistry's instance, fetched again on each
 * call.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class ServiceSupplierD implements Supplier {
    public static final ServiceSupplierD INSTANCE = new ServiceSupplierD();

    @Override
    public final Object get() {
        LazyValue flag = CacheSpecs.defaultSpec;
        return AppRegistry.INSTANCE.get().localFlag();
    }
}
