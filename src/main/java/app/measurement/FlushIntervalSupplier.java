/*
 * Singleton supplier whose get() returns the registry's current flush interval, read again on each
 * call.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class FlushIntervalSupplier implements Supplier {
    public static final FlushIntervalSupplier INSTANCE = new FlushIntervalSupplier();

    @Override
    public final Object get() {
        LazyValue flushCache = CacheSpecs.defaultSpec;
        return AppRegistry.INSTANCE.get().getFlushInterval();
    }
}
