package app.analytics;

/** An app's script failed on an event handed to it. */
public final class AnalyticsException extends Exception {
    public AnalyticsException(Throwable cause) {
        super(cause);
    }
}
