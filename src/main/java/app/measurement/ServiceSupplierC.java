/*
 * Shared supplier whose get returns registryFlag from AppRegistry's instance, fetched again on
 * each call.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class ServiceSupplierC implements Supplier {
    public static final ServiceSupplierC INSTANCE = new ServiceSupplierC();

    @Override
    public final Object get() {
        LazyValue flag = CacheSpecs.defaultSpec;
        return AppRegistry.INSTANCE.get().registryFlag();
    }
}
