/*
 * Singleton Supplier giving the isEnabled flag of the current FlagChecker.INSTANCE object, boxed
 * as a Boolean.
 */
package app.measurement;

import app.analytics.FlagChecker;

public final class ConfigSupplier1 implements Supplier {
    public static final ConfigSupplier1 INSTANCE = new ConfigSupplier1();

    @Override
    public final Object get() {
        LazyValue flag = Constants.defaultSpec;
        return FlagChecker.INSTANCE.get().isEnabled();
    }
}
