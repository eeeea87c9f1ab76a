/*
 * Singleton Supplier giving the isEnabled flag of the current AppRegistry.INSTANCE object, boxed
 * as a Boolean.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class ConfigSupplier0 implements Supplier {
    public static final ConfigSupplier0 INSTANCE = new ConfigSupplier0();

    @Override
    public final Object get() {
        LazyValue flag = Constants.defaultSpec;
        return AppRegistry.INSTANCE.get().isEnabled();
    }
}
