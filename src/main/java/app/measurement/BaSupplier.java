/*
 * Returns AppRegistry.INSTANCE.get().getValue() on each get call, through the single shared
 * INSTANCE.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class BaSupplier implements Supplier {
    public static final BaSupplier INSTANCE = new BaSupplier();

    @Override
    public final Object get() {
        LazyValue flag = Constants.defaultFlag;
        return AppRegistry.INSTANCE.get().getValue();
    }
}
