package app.measurement;

import app.util.XorStrings;

public abstract class LazyInitializer extends ComponentBase {
    public boolean initialized;

    public LazyInitializer(MeasurementSystem measurementSystem) {
        super(measurementSystem);
        this.owner.initCount++;
    }

    public final void checkInitialized() {
        if (!isInitialized()) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        }
    }

    public void onInit() {
    }

    public final boolean isInitialized() {
        return this.initialized;
    }

    public final void tryInit() {
        if (isInitialized()) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        } else if (!isEnabled()) {
            this.owner.pendingCount.incrementAndGet();
            this.initialized = true;
        }
    }

    public final void init() {
        if (!isInitialized()) {
            onInit();
            this.owner.pendingCount.incrementAndGet();
            this.initialized = true;
            return;
        }
        throw new IllegalStateException(XorStrings.decodeXor("", ""));
    }

    public abstract boolean isEnabled();
}
