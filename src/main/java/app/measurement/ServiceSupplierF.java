/*
 * Shared supplier whose get returns isFlagC from the current EventLoggerHolder2 instance, looked
 * up on each call.
 */
package app.measurement;

import app.analytics.EventLoggerHolder2;

public final class ServiceSupplierF implements Supplier {
    public static final ServiceSupplierF INSTANCE = new ServiceSupplierF();

    @Override
    public final Object get() {
        LazyValue flag = CacheSpecs.defaultSpec;
        return EventLoggerHolder2.INSTANCE.get().isFlagC();
    }
}
