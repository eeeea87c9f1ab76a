/*
 * Supplies the batch size from the AppRegistry instance, cast to int and boxed, read again on
 * every call to get.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class IntFlagSupplier implements Supplier
{
    public static final IntFlagSupplier INSTANCE;
    
    static {
        INSTANCE = new IntFlagSupplier();
    }
    
    @Override
    public final Object get() {
        final LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return (int)AppRegistry.INSTANCE.get().getBatchSize();
    }
}
