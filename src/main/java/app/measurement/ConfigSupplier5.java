/*
 * Singleton Supplier giving the isLoaded flag of the current ThreadChecker.INSTANCE object, boxed
 * as a Boolean.
 */
package app.measurement;

import app.analytics.ThreadChecker;

public final class ConfigSupplier5 implements Supplier {
    public static final ConfigSupplier5 INSTANCE = new ConfigSupplier5();

    @Override
    public final Object get() {
        LazyValue flag = Constants.defaultSpec;
        return ThreadChecker.INSTANCE.get().isLoaded();
    }
}
