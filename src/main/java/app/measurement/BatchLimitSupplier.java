/*
 * Singleton supplier whose get() reads the registry's current batch limit, casts it to int and
 * returns it boxed as an Integer.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class BatchLimitSupplier implements Supplier {
    public static final BatchLimitSupplier INSTANCE = new BatchLimitSupplier();

    @Override
    public final Object get() {
        LazyValue batchSizeCache = CacheSpecs.defaultSpec;
        return Integer.valueOf((int) AppRegistry.INSTANCE.get().getBatchLimit());
    }
}
