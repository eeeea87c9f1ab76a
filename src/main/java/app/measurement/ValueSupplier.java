/*
 * Supplies the current value of the RemoteValueProvider from LazyProtoSupplier's delegate, fetched
 * anew on each get call.
 */
package app.measurement;

import app.analytics.LazyProtoSupplier;
import app.analytics.RemoteValueProvider;

public final class ValueSupplier implements Supplier {
    public static final ValueSupplier INSTANCE = new ValueSupplier();

    @Override
    public final Object get() {
        Object spec = Constants.defaultSpec;
        return ((RemoteValueProvider) LazyProtoSupplier.INSTANCE.delegate.get()).getValue();
    }
}
