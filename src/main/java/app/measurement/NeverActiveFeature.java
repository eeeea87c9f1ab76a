package app.measurement;

public final class NeverActiveFeature extends LazyInitializer {
    public NeverActiveFeature(MeasurementSystem measurementSystem) {
        super(measurementSystem);
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    /** What the feature reports about itself: whether it is on. */
    public final String describe() {
        return String.valueOf(isEnabled());
    }
}
