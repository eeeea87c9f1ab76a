package app.analytics;

/** The getters of the FeatureFlags5 set. */
public interface FlagSource3 {
    boolean isPrimary();

    boolean isSecondary();

    boolean isTertiary();

    boolean isQuaternary();
}
