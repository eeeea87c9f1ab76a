/*
 * Captures one event's time, origin, name, parameters and flags at construction. When run, it
 * hands them to the client API held in the client's userPropertiesCache.
 */
package app.analytics;

import android.os.Bundle;

import app.service.remote.Checks;

/** Logs one event through the measurement service (transaction 2). */
public final class LogEventTask extends AbstractTask {
    public final Long eventTimestamp;
    public final String origin;
    public final String name;
    public final Bundle params;
    public final boolean trusted;
    public final boolean addDefaults;

    public LogEventTask(MeasurementManager manager, Long eventTimestamp, String origin, String name, Bundle params, boolean trusted, boolean addDefaults) {
        super(manager, true);
        this.eventTimestamp = eventTimestamp;
        this.origin = origin;
        this.name = name;
        this.params = params;
        this.trusted = trusted;
        this.addDefaults = addDefaults;
    }

    @Override
    public final void execute() {
        ClientApi api = client.userPropertiesCache;
        // Fails at once if the cache is not set, rather than calling through null.
        Checks.checkNotNull(api);
        // An explicit event time takes precedence; when eventTimestamp is null, the timestamp the
        // task inherits is used instead.
        api.logEvent(origin, name, params, trusted, addDefaults, eventTimestamp == null ? timestamp : eventTimestamp);
    }
}
