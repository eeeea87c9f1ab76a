package app.analytics;

/**
 * Two checks on an entity: whether it is ready and whether it is available.
 */
public interface Availability {
    boolean isReady();

    boolean isAvailable();

}
