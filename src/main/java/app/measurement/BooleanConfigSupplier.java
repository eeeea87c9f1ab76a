/*
 * Supplies a value by casting what ObjectSupplier.INSTANCE's delegate returns to Check2 and
 * returning its check result.
 */
package app.measurement;

import app.analytics.Check2;
import app.analytics.ObjectSupplier;

public final class BooleanConfigSupplier implements Supplier {
    public static final BooleanConfigSupplier INSTANCE = new BooleanConfigSupplier();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return ((Check2) ObjectSupplier.INSTANCE.delegate.get()).check();
    }
}
