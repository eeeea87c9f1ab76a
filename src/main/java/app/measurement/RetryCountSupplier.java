/*
 * Singleton supplier returning the registry's retry count, cast to int and boxed as an Integer on
 * each get() call.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class RetryCountSupplier implements Supplier {
    public static final RetryCountSupplier INSTANCE = new RetryCountSupplier();

    @Override
    public final Object get() {
        LazyValue retryCache = CacheSpecs.defaultSpec;
        return Integer.valueOf((int) AppRegistry.INSTANCE.get().getRetryCount());
    }
}
