/*
 * Supplies the second integer flag from the AppRegistry instance, cast to int and boxed as an
 * Integer on each get.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class IntFlagTwoSupplier implements Supplier {
    public static final IntFlagTwoSupplier INSTANCE = new IntFlagTwoSupplier();

    @Override
    public final Object get() {
        Object spec = Constants.defaultSpec;
        return Integer.valueOf((int) AppRegistry.INSTANCE.get().getIntFlagTwo());
    }
}
