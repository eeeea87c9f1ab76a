/*
 * Supplies the max-retries value from the AppRegistry instance, cast to int and boxed, read again
 * on each get.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class IntConfigSupplier implements Supplier
{
    public static final IntConfigSupplier INSTANCE = new IntConfigSupplier();
    
    @Override
    public final Object get() {
        final LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return (int)AppRegistry.INSTANCE.get().getMaxRetries();
    }
}
