package app.connection;

/** A request for the availability of several APIs (manager message 2); the app sends none. */
public final class AvailabilityRequest {
}
