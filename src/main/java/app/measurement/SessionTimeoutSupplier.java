package app.measurement;

import app.analytics.AppRegistry;

public final class SessionTimeoutSupplier implements Supplier {
    public static final SessionTimeoutSupplier INSTANCE = new SessionTimeoutSupplier();

    @Override
    public final Object get() {
        LazyValue timeoutCache = CacheSpecs.defaultSpec;
        return AppRegistry.INSTANCE.get().getSessionTimeout();
    }
}
