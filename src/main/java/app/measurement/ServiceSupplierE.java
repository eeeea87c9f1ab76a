/*
 * Shared supplier whose get returns settingFlag from ApiSettings' instance, fetched again on each
 * call.
 */
package app.measurement;

import app.analytics.ApiSettings;

public final class ServiceSupplierE implements Supplier {
    public static final ServiceSupplierE INSTANCE = new ServiceSupplierE();

    @Override
    public final Object get() {
        LazyValue flag = CacheSpecs.defaultSpec;
        return ApiSettings.INSTANCE.get().settingFlag();
    }
}
