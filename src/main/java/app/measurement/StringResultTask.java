/*
 * Worker task that reads one per-app config value for the current package and passes it through a
 * shared AtomicReference to a thread waiting on that reference. Type 0 stores the string resolved
 * for the inbox spec. Any other type stores what readInt gives for the retry spec. Each branch
 * sets and notifies while holding the reference's monitor, with notify() in a finally block, so
 * the waiter is woken even when the read throws.
 */
package app.measurement;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class StringResultTask implements Runnable {
    public final int type;
    public final EventManager eventManager;
    public final AtomicReference reference;

    public StringResultTask(EventManager eventManager, AtomicReference atomicReference, int type) {
        this.type = type;
        this.eventManager = eventManager;
        this.reference = atomicReference;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Holding this monitor is what makes the notify() call in finally legal.
                synchronized (this.reference) {
                    try {
                        AtomicReference atomicReference = this.reference;
                        MeasurementSystem system = this.eventManager.system;
                        MetaDataFlags configStore = system.configStore;
                        String appId = system.getUserStore().getPackageName();
                        LazyValue spec = CacheSpecs.inboxSpec;
                        // Throws NullPointerException on a null configStore, even when appId is
                        // null and no lookup would follow.
                        Objects.requireNonNull(configStore);
                        // A null app id sends null to resolve without any lookup. Otherwise the
                        // raw stored attribute, possibly null or empty, is what resolve receives,
                        // with no parsing.
                        atomicReference.set((String) spec.resolve(appId == null ? null : configStore.logger.getAttribute(appId, spec.name)));
                    } finally {
                        this.reference.notify();
                    }
                }
                return;
            default:
                synchronized (this.reference) {
                    try {
                        AtomicReference atomicReference3 = this.reference;
                        MeasurementSystem system = this.eventManager.system;
                        atomicReference3.set(system.configStore.readInt(system.getUserStore().getPackageName(), CacheSpecs.retrySpec));
                    } finally {
                        this.reference.notify();
                    }
                }
                return;
        }
    }
}
