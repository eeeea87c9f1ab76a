/*
 * Supplies the Long returned by ba.k.a().J(), read again on every get() through one shared
 * instance.
 */
package app.measurement;

import app.analytics.ba;

public final class LongConfigSupplier2 implements Supplier<Long> {
    public static final LongConfigSupplier2 instance = new LongConfigSupplier2();

    @Override
    public final Long get() {
        LazyValue flag = Constants.defaultSpec;
        return ba.k.a().J();
    }
}
