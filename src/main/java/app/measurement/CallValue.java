package app.measurement;

import android.os.Bundle;

/**
 * An event as the engine stores it: its origin, app, name, time, the time the app last logged it and
 * its parameters. The record is an {@link EventRecord}, which checks and cleans them and keeps the
 * origin as source, the app as name and the event's name as origin.
 */
public final class CallValue {
    public final EventRecord record;
    public final String origin;
    public final String appId;
    public final String name;
    public final long timestamp;
    public final long previousTimestamp;
    public final EventParams params;

    public CallValue(MeasurementSystem appContext, String origin, String appId, String name, long timestamp, long previousTimestamp, Bundle bundle) {
        this(new EventRecord(appContext, origin, appId, name, timestamp, previousTimestamp, bundle));
    }

    public CallValue(EventRecord record) {
        this.record = record;
        this.origin = record.source;
        this.appId = record.name;
        this.name = record.origin;
        this.timestamp = record.timestamp;
        this.previousTimestamp = record.expiryTime;
        this.params = record.params;
    }

    public final CallValue withPreviousTimestamp(MeasurementSystem appContext, long previousTimestamp) {
        return new CallValue(this.record.withExpiry(appContext, previousTimestamp));
    }
}
