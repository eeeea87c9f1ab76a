/*
 * Supplies the value of ba.k.a().I() as an Integer. The int cast wraps any long outside int range.
 */
package app.measurement;

import app.analytics.ba;

public final class MaxUserPropertiesSupplier implements Supplier<Integer> {
    public static final MaxUserPropertiesSupplier instance = new MaxUserPropertiesSupplier();

    @Override
    public final Integer get() {
        LazyValue flag = Constants.defaultSpec;
        return Integer.valueOf((int) ba.k.a().I());
    }
}
