/*
 * Supplies the isEnabled result of the object SafeProvider.INSTANCE returns, fetched again on each
 * get call.
 */
package app.measurement;

import app.analytics.SafeProvider;

public final class ConfigStringSupplier implements Supplier {
    public static final ConfigStringSupplier INSTANCE = new ConfigStringSupplier();

    @Override
    public final Object get() {
        return SafeProvider.INSTANCE.get().isEnabled();
    }
}
