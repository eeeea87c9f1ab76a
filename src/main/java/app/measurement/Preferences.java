package app.measurement;

/** The engine's per-app config cache as its callers name it: {@link ResponseCache}. */
public abstract class Preferences extends InitializedComponent {
    public Preferences(AppMeasurement measurement) {
        super(measurement);
    }

    /** Whether the app's config asks for the environment property in its bundles. */
    public abstract boolean shouldAddProperty(String appId);
}
