package app.measurement;

import app.analytics.Check;
import app.analytics.SingletonSupplier;

public final class StringConfigSupplier implements Supplier {
    public static final StringConfigSupplier INSTANCE = new StringConfigSupplier();

    @Override
    public final Object get() {
        LazyValue defaultSpec = CacheSpecs.defaultSpec;
        return ((Check) SingletonSupplier.INSTANCE.delegate.get()).check();
    }
}
