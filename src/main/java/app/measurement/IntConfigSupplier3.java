/*
 * Supplies getValue from the object AppRegistry.INSTANCE returns, cast to int and returned boxed
 * as an Integer.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class IntConfigSupplier3 implements Supplier {
    public static final IntConfigSupplier3 INSTANCE = new IntConfigSupplier3();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return (int) AppRegistry.INSTANCE.get().getValue();
    }
}
