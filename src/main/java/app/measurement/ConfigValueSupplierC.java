/*
 * Supplies, through its shared INSTANCE, the isActive() result of ConfigSupplier.INSTANCE, boxed
 * as an Object and read afresh on each get() call.
 */
package app.measurement;

import app.analytics.ConfigSupplier;

public final class ConfigValueSupplierC implements Supplier {
    public static final ConfigValueSupplierC INSTANCE = new ConfigValueSupplierC();

    @Override
    public final Object get() {
        LazyValue spec = CacheSpecs.defaultSpec;
        return ConfigSupplier.INSTANCE.get().isActive();
    }
}
