/*
 * Singleton Supplier giving the isEnabled flag of the current ThreadChecker.INSTANCE object, boxed
 * as a Boolean.
 */
package app.measurement;

import app.analytics.ThreadChecker;

public final class ConfigSupplier2 implements Supplier {
    public static final ConfigSupplier2 INSTANCE = new ConfigSupplier2();

    @Override
    public final Object get() {
        LazyValue flag = Constants.defaultSpec;
        return ThreadChecker.INSTANCE.get().isEnabled();
    }
}
