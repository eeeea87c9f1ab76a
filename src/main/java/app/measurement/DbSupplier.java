/*
 * Returns SingletonProvider.INSTANCE.get().getValue() on each get call; callers share the single
 * INSTANCE object.
 */
package app.measurement;

import app.analytics.SingletonProvider;

public final class DbSupplier implements Supplier {
    public static final DbSupplier INSTANCE = new DbSupplier();

    @Override
    public final Object get() {
        LazyValue flag = Constants.defaultFlag;
        return SingletonProvider.INSTANCE.get().getValue();
    }
}
