package app.measurement;

public abstract class TimedOperation extends MeasurementComponent {
    public boolean started;

    public TimedOperation(MeasurementSystem system) {
        super(system);
        this.system.initCount++;
    }

    public abstract boolean isDisabled();

    public final void ensureStarted() {
        if (!this.started) {
            throw new IllegalStateException(StringTable.StringUtils.decode("", ""));
        }
    }

    public final void start2() {
        if (this.started) {
            throw new IllegalStateException(StringTable.StringUtils.decode("", ""));
        } else if (!isDisabled()) {
            this.system.pendingCount.incrementAndGet();
            this.started = true;
        }
    }
}
