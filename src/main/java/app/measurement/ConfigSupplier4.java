/*
 * Singleton Supplier giving AppRegistry's getMaxCount narrowed by cast to int and boxed as an
 * Integer.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class ConfigSupplier4 implements Supplier {
    public static final ConfigSupplier4 INSTANCE = new ConfigSupplier4();

    @Override
    public final Object get() {
        LazyValue flag = Constants.defaultSpec;
        return (int) AppRegistry.INSTANCE.get().getMaxCount();
    }
}
