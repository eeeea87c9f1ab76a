/*
 * Supplies the isSecondary result of the object SafeProvider.INSTANCE returns, fetched again on
 * each get call.
 */
package app.measurement;

import app.analytics.SafeProvider;

public final class ConfigValueSupplier2 implements Supplier {
    public static final ConfigValueSupplier2 INSTANCE = new ConfigValueSupplier2();

    @Override
    public final Object get() {
        return SafeProvider.INSTANCE.get().isSecondary();
    }
}
