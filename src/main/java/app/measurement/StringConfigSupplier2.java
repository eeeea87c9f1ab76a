/*
 * Singleton supplier whose get() returns isValid() from the validator holder's current instance,
 * read again on each call.
 */
package app.measurement;

import app.analytics.ValidatorHolder;

public final class StringConfigSupplier2 implements Supplier {
    public static final StringConfigSupplier2 INSTANCE = new StringConfigSupplier2();

    @Override
    public final Object get() {
        LazyValue configCache = CacheSpecs.defaultSpec;
        return ValidatorHolder.instance.get().isValid();
    }
}
