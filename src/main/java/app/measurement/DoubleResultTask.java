/*
 * Worker task that reads one per-app config value for the current package and hands it to another
 * thread through a shared AtomicReference. The type code chooses the value: 0 stores the long read
 * for the pinned spec, and any other code stores the double resolved for the ratio spec. Each
 * branch sets the reference and then calls notify() on it while holding its monitor. The notify()
 * sits in a finally block, so a thread waiting on that reference is woken even if the read throws,
 * in which case the reference keeps its old value.
 */
package app.measurement;

import android.text.TextUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class DoubleResultTask implements Runnable {
    public final int type;
    public final EventManager eventManager;
    public final AtomicReference reference;

    public DoubleResultTask(EventManager eventManager, AtomicReference atomicReference, int type) {
        this.type = type;
        this.eventManager = eventManager;
        this.reference = atomicReference;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Holding the reference's monitor is what makes the notify() below legal. Calling
                // notify() without it would throw IllegalMonitorStateException.
                synchronized (this.reference) {
                    try {
                        AtomicReference atomicReference = this.reference;
                        MeasurementSystem system = this.eventManager.system;
                        atomicReference.set(system.configStore.getLong(system.getUserStore().getPackageName(), CacheSpecs.pinnedSpec));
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
                        MetaDataFlags configStore = system.configStore;
                        String appId = system.getUserStore().getPackageName();
                        LazyValue spec = CacheSpecs.ratioSpec;
                        // Fails fast with a NullPointerException when configStore is null. This
                        // happens even when appId is null and configStore would otherwise never be
                        // dereferenced.
                        Objects.requireNonNull(configStore);
                        // A stored value that is missing or not a number falls back to the spec's default
                        Double parsed = null;
                        // A null app id skips the lookup and leaves parsed null, the same as a
                        // missing value. A stored "0.25" becomes 0.25 before reaching resolve.
                        if (appId != null) {
                            String stored = configStore.logger.getAttribute(appId, spec.name);
                            if (!TextUtils.isEmpty(stored)) {
                                try {
                                    parsed = Double.parseDouble(stored);
                                } catch (NumberFormatException unused) {
                                }
                            }
                        }
                        // The cast and the assignment unbox resolve's result into a primitive
                        // double. A null returned by resolve would therefore throw
                        // NullPointerException here.
                        double doubleValue = (Double) spec.resolve(parsed);
                        atomicReference3.set(doubleValue);
                    } finally {
                        this.reference.notify();
                    }
                }
                return;
        }
    }
}
