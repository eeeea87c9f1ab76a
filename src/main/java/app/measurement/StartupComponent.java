package app.measurement;

/** The hub's component that the init task creates and starts with the others; it holds no state of its own. */
public final class StartupComponent extends TimedOperation {
    public StartupComponent(MeasurementSystem system) {
        super(system);
    }

    @Override
    public final boolean isDisabled() {
        return false;
    }
}
