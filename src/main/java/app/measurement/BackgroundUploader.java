package app.measurement;

import app.util.XorStrings;

/** The measurement engine as its components and tasks name it: {@link AppMeasurement} is the one engine. */
public abstract class BackgroundUploader implements ServiceComponents {
    public static final InitializedComponent requireInitialized(InitializedComponent component) {
        if (component == null) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        } else if (!component.initialized) {
            String valueOf = String.valueOf(component.getClass());
            throw new IllegalStateException(XorStrings.decodeXor("", "").concat(valueOf));
        } else {
            return component;
        }
    }

    /** Makes the ids the engine hands out (its session starts name themselves with one). */
    public abstract MeasurementUtils getIdGenerator();
}
