/*
 * Singleton supplier whose get() returns isReady() from the validator holder's current instance,
 * read again on every call.
 */
package app.measurement;

import app.analytics.ValidatorHolder;

public final class ConfigLongSupplier2 implements Supplier {
    public static final ConfigLongSupplier2 INSTANCE = new ConfigLongSupplier2();

    @Override
    public final Object get() {
        LazyValue limitCache = CacheSpecs.defaultSpec;
        return ValidatorHolder.instance.get().isReady();
    }
}
