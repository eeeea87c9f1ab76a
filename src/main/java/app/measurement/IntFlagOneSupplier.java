/*
 * Supplies the first integer flag from the AppRegistry instance, cast to int and boxed as an
 * Integer on each get.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class IntFlagOneSupplier implements Supplier {
    public static final IntFlagOneSupplier INSTANCE = new IntFlagOneSupplier();

    @Override
    public final Object get() {
        Object spec = Constants.defaultSpec;
        return Integer.valueOf((int) AppRegistry.INSTANCE.get().getIntFlagOne());
    }
}
