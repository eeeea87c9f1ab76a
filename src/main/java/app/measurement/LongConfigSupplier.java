/*
 * Supplies getFirstLong from the object ComponentHolderAlt.INSTANCE returns, cast to int and
 * returned boxed as an Integer.
 */
package app.measurement;

import app.analytics.ComponentHolderAlt;

public final class LongConfigSupplier implements Supplier {
    public static final LongConfigSupplier INSTANCE = new LongConfigSupplier();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return (int) ComponentHolderAlt.INSTANCE.get().getFirstLong();
    }
}
