/*
 * Shared supplier whose get returns isFlagB from the current EventLoggerHolder2 instance, looked
 * up on each call.
 */
package app.measurement;

import app.analytics.EventLoggerHolder2;

public final class ServiceSupplierB implements Supplier {
    public static final ServiceSupplierB INSTANCE = new ServiceSupplierB();

    @Override
    public final Object get() {
        LazyValue flag = CacheSpecs.defaultSpec;
        return EventLoggerHolder2.INSTANCE.get().isFlagB();
    }
}
