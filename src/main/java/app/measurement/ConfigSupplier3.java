/*
 * Singleton Supplier giving the isEnabled flag of the current ComponentHolderAlt.INSTANCE object,
 * boxed as a Boolean.
 */
package app.measurement;

import app.analytics.ComponentHolderAlt;

public final class ConfigSupplier3 implements Supplier {
    public static final ConfigSupplier3 INSTANCE = new ConfigSupplier3();

    @Override
    public final Object get() {
        LazyValue flag = Constants.defaultSpec;
        return ComponentHolderAlt.INSTANCE.get().isEnabled();
    }
}
