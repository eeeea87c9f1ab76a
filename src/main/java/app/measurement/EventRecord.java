/*
 * Holds an immutable event record with a name, origin, optional source, timestamp, expiry time and
 * parameters. The Bundle constructor copies the given bundle and runs each entry through the
 * system's sanitizer. It writes kept values back and drops null keys and rejected values, then
 * wraps the result in EventParams. The EventParams constructor stores parameters as given, and
 * withExpiry uses it to derive a copy with only the expiry time changed. Both constructors log a
 * warning when a nonzero expiry time is later than the timestamp.
 */
package app.measurement;

import android.os.Bundle;
import android.text.TextUtils;

import format.MessageFormatter;
import app.service.remote.Checks;
import app.util.XorStrings;

import java.util.Iterator;

public final class EventRecord {
    public final String name;
    public final String origin;
    public final String source;
    public final EventParams params;
    public final long timestamp;
    public final long expiryTime;

    public EventRecord(MeasurementSystem appContext, String source, String name, String origin, long timestamp, long expiryTime, Bundle bundle) {
        Checks.checkNotEmpty(name);
        Checks.checkNotEmpty(origin);
        this.name = name;
        this.origin = origin;
        // TextUtils.isEmpty is true for null or "", so both become null and readers need only a
        // null check.
        this.source = true == TextUtils.isEmpty(source) ? null : source;
        this.timestamp = timestamp;
        this.expiryTime = expiryTime;
        // This only logs; the record is still built with the given expiry. Example: timestamp 1000
        // with expiry 1500 warns, while expiry 0 or 900 does not.
        if (expiryTime != 0 && expiryTime > timestamp) {
            appContext.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(name));
        }
        EventParams eventParams;
        if (!bundle.isEmpty()) {
            // Sanitizing and removals act on this copy, so the caller's bundle keeps its entries.
            Bundle copy = new Bundle(bundle);
            // Removing through the key set's iterator drops the entry from the copy while the walk
            // continues.
            Iterator<String> iterator = copy.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key == null) {
                    appContext.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                } else {
                    Object value = appContext.getUtils().sanitizeValue(key, copy.get(key));
                    if (value != null) {
                        appContext.getUtils().replaceValue(copy, key, value);
                        // continue skips the removal below, so the sanitized value stays in the
                        // copy.
                        continue;
                    }
                    appContext.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), appContext.dispatcherStore.describeKey(key));
                }
                // null keys and values that cannot be kept are dropped
                iterator.remove();
            }
            eventParams = new EventParams(copy);
        } else {
            // An empty input still yields a fresh empty Bundle, so params is never null.
            eventParams = new EventParams(new Bundle());
        }
        this.params = eventParams;
    }

    /**
     * Unlike the Bundle constructor, the given params are stored without copying or sanitizing.
     */
    public EventRecord(MeasurementSystem appContext, String source, String name, String origin, long timestamp, long expiryTime, EventParams params) {
        Checks.checkNotEmpty(name);
        Checks.checkNotEmpty(origin);
        Checks.checkNotNull(params);
        this.name = name;
        this.origin = origin;
        this.source = true == TextUtils.isEmpty(source) ? null : source;
        this.timestamp = timestamp;
        this.expiryTime = expiryTime;
        if (expiryTime != 0 && expiryTime > timestamp) {
            appContext.getLogger().warnLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(name), AppLogger.wrapSensitive(origin));
        }
        this.params = params;
    }

    /**
     * Goes through the EventParams constructor, so the same params object is reused and not
     * sanitized again; the new expiry is checked against the old timestamp and may log the
     * warning.
     */
    public final EventRecord withExpiry(MeasurementSystem appContext, long expiryTime) {
        return new EventRecord(appContext, this.source, this.name, this.origin, this.timestamp, expiryTime, this.params);
    }

    @Override
    public final String toString() {
        String name = this.name;
        String origin = this.origin;
        String params = this.params.toString();
        StringBuilder sb = new StringBuilder();
        sb.append(XorStrings.decodeXor("", ""));
        sb.append(name);
        sb.append(XorStrings.decodeXor("", ""));
        sb.append(origin);
        sb.append(XorStrings.decodeXor("", ""));
        sb.append(params);
        return MessageFormatter.format("", "", sb);
    }
}
