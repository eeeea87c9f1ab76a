/*
 * Supplies, through its shared INSTANCE, the flag value read from AppRegistry.INSTANCE on every
 * get() call, with nothing cached here.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class ConfigValueSupplierA implements Supplier {
    public static final ConfigValueSupplierA INSTANCE = new ConfigValueSupplierA();

    @Override
    public final Object get() {
        LazyValue spec = CacheSpecs.defaultSpec;
        return AppRegistry.INSTANCE.get().flagValue();
    }
}
