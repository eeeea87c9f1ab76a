package app.connection;

import app.service.remote.ConnectionDetails;

/** One API call's telemetry record for the manager (message 18): logged at once, or batched by type for delayMs. */
public final class ExpiryPolicyRetry {
    public final ConnectionDetails details;
    public final int type;
    public final long delayMs;
    public final int maxItems;

    public ExpiryPolicyRetry(ConnectionDetails details, int type, long delayMs, int maxItems) {
        this.details = details;
        this.type = type;
        this.delayMs = delayMs;
        this.maxItems = maxItems;
    }
}
