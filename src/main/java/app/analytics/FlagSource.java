package app.analytics;

/** The getters of the FeatureFlags3 set, which ConfigHolder2 holds. */
public interface FlagSource {
    boolean isAlwaysOn();

    boolean isFlagOne();

    boolean isFlagTwo();
}
