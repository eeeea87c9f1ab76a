package app.analytics;

/** The getters of the ProviderFactory flag set, which SingletonProvider holds. */
public interface FlagToggle {
    boolean isEnabled();

    boolean getValue();
}
