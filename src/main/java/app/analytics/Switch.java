package app.analytics;

/**
 * Defines an on/off switch for a feature.
 */
public interface Switch {
    /**
     * @return whether the switch is enabled.
     */
    boolean isEnabled();
}
