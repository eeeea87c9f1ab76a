package app.analytics;

/** The getters of the FeatureFlags set. */
public interface FeatureFlagsApi {
    boolean isSupported();

    boolean isFlagSet();
}
