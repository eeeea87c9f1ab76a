/*
 * Singleton supplier that casts the source holder's delegate value to Readiness and returns
 * isAvailable() boxed as a Boolean.
 */
package app.measurement;

import app.analytics.Readiness;
import app.analytics.SourceHolder;

public final class ClientSupplier implements Supplier {
    public static final ClientSupplier INSTANCE = new ClientSupplier();

    @Override
    public final Object get() {
        return Boolean.valueOf(((Readiness) SourceHolder.INSTANCE.delegate.get()).isAvailable());
    }
}
