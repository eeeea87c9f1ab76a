/*
 * Singleton supplier returning the registry's max-retries value, cast to int and boxed as an
 * Integer on each get() call.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class MaxRetriesSupplier implements Supplier {
    public static final MaxRetriesSupplier INSTANCE = new MaxRetriesSupplier();

    @Override
    public final Object get() {
        LazyValue retriesCache = CacheSpecs.defaultSpec;
        return Integer.valueOf((int) AppRegistry.INSTANCE.get().getMaxRetries());
    }
}
