/*
 * Returns AdRegistry.INSTANCE.get().getValue() on each get call, through the single shared
 * INSTANCE.
 */
package app.measurement;

import app.analytics.AdRegistry;

public final class AdSupplier implements Supplier {
    public static final AdSupplier INSTANCE = new AdSupplier();

    @Override
    public final Object get() {
        LazyValue flag = Constants.defaultFlag;
        return AdRegistry.INSTANCE.get().getValue();
    }
}
