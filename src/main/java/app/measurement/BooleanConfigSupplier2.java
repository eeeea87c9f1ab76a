/*
 * Supplies the Boolean returned by lc.k.a().d(), read again on every get() through one shared
 * instance.
 */
package app.measurement;

import app.analytics.lc;

public final class BooleanConfigSupplier2 implements Supplier<Boolean> {
    public static final BooleanConfigSupplier2 instance = new BooleanConfigSupplier2();

    @Override
    public final Boolean get() {
        LazyValue flag = Constants.defaultSpec;
        return lc.k.a().d();
    }
}
