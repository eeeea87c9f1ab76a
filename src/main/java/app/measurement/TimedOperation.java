/*
 * Base for components that have to be started once before use. Construction increments the owner's
 * initCount. initialize throws IllegalStateException if already started; otherwise, unless
 * isDisabled() is true, it increments pendingCount and marks the component started. ensureStarted
 * and its two aliases throw IllegalStateException until that happens.
 */
package app.measurement;

import app.util.XorStrings;

public abstract class TimedOperation extends MeasurementComponent {
    public boolean started;

    public TimedOperation(MeasurementSystem system) {
        super(system);
        this.owner.initCount++;
    }

    public abstract boolean isDisabled();

    public final void ensureStarted() {
        if (!this.started) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        }
    }

    /**
     * A disabled component is never marked started. Repeated calls therefore never throw, and
     * pendingCount stays unchanged.
     */
    public final void initialize() {
        if (this.started) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        } else if (!isDisabled()) {
            this.owner.pendingCount.incrementAndGet();
            this.started = true;
        }
    }

    // Another name its callers use for ensureStarted().
    public final void checkInitialized() {
        ensureStarted();
    }

    // Another name its callers use for ensureStarted().
    public final void ensureInitialized() {
        ensureStarted();
    }
}
