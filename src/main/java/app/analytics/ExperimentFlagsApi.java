package app.analytics;

/** The getters of the ExperimentFlags set. */
public interface ExperimentFlagsApi {
    boolean isSupported();

    boolean isFlagSet();
}
