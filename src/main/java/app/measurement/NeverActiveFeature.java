package app.measurement;

public final class NeverActiveFeature extends LazyInitializer {
    public NeverActiveFeature(MeasurementSystem measurementSystem) {
        super(measurementSystem);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }
}
