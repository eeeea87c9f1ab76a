/*
 * Supplies the value of ba.k.a().c() as an Integer. The int cast wraps any long outside int range.
 */
package app.measurement;

import app.analytics.ba;

public final class MaxEventsSupplier implements Supplier<Integer> {
    public static final MaxEventsSupplier instance = new MaxEventsSupplier();

    @Override
    public final Integer get() {
        LazyValue flag = Constants.defaultSpec;
        return Integer.valueOf((int) ba.k.a().c());
    }
}
