/*
 * Supplies, through its shared INSTANCE, the flag value read from ApiSettings.INSTANCE on every
 * get() call, with nothing cached here.
 */
package app.measurement;

import app.analytics.ApiSettings;

public final class ConfigValueSupplierB implements Supplier {
    public static final ConfigValueSupplierB INSTANCE = new ConfigValueSupplierB();

    @Override
    public final Object get() {
        LazyValue spec = CacheSpecs.defaultSpec;
        return ApiSettings.INSTANCE.get().flagValue();
    }
}
