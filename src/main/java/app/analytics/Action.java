package app.analytics;

/**
 * An action without arguments or result.
 **/
public interface Action {

    /**
     * Performs the action.
     */
    void run();

}
