/*
 * Immutable per-app record of an id, a name, three timestamps, a count, a duration, three optional
 * Long values and an optional Boolean flag. Each with* method builds a fresh instance through the
 * constructor, so every copy runs the same argument checks again and no existing instance is ever
 * changed.
 */
package app.measurement;

import app.service.remote.Checks;

public class AppSession {
    public final String appId;
    public final String name;
    public final long timestamp;
    public final long lastTimestamp;
    public final long firstTimestamp;
    public final long count;
    public final long duration;
    public final Long optionalLong;
    public final Long optionalLongTwo;
    public final Long optionalLongThree;
    public final Boolean enabled;
    // Another name its callers use for count (when the event was last logged).
    public final long lastEventTimestamp;

    /**
     * The id and name go through Checks.checkNotEmpty. Timestamp, lastTimestamp, firstTimestamp
     * and duration are each passed to Checks.checkArgument as a ">= 0" test. Count and the
     * optional values are stored without any check.
     */
    public AppSession(String id, String name, long timestamp, long lastTimestamp, long firstTimestamp, long count, long duration, Long optionalLong, Long optionalLongTwo, Long optionalLongThree, Boolean enabled) {
        long duration2 = duration;
        boolean durationValid = false;
        Checks.checkNotEmpty(id);
        Checks.checkNotEmpty(name);
        Checks.checkArgument(timestamp >= 0);
        Checks.checkArgument(lastTimestamp >= 0);
        Checks.checkArgument(firstTimestamp >= 0);
        // Duration is tested through a flag rather than inline. For example, a duration of -1
        // leaves durationValid false, and false is what checkArgument receives.
        if (duration2 >= 0) {
            durationValid = true;
        }
        Checks.checkArgument(durationValid);
        this.appId = id;
        this.name = name;
        this.timestamp = timestamp;
        this.lastTimestamp = lastTimestamp;
        this.firstTimestamp = firstTimestamp;
        this.count = count;
        this.duration = duration2;
        this.optionalLong = optionalLong;
        this.optionalLongTwo = optionalLongTwo;
        this.optionalLongThree = optionalLongThree;
        this.enabled = enabled;
        this.lastEventTimestamp = count;
    }

    /**
     * Keeps every field except the last three, which are replaced by the arguments. Null is
     * accepted for each of the three.
     */
    public final AppSession withOptionalFields(Long optionalLongTwo, Long optionalLongThree, Boolean enabled) {
        if (enabled != null) {
            enabled.booleanValue();
        }
        return new AppSession(this.appId, this.name, this.timestamp, this.lastTimestamp, this.firstTimestamp, this.count, this.duration, this.optionalLong, optionalLongTwo, optionalLongThree, enabled);
    }

    public final AppSession withTimes(long lastTimestamp, long duration) {
        return new AppSession(this.appId, this.name, this.timestamp, this.lastTimestamp, this.firstTimestamp, this.count, lastTimestamp, duration, this.optionalLongTwo, this.optionalLongThree, this.enabled);
    }

    /**
     * Changes only count. Because the constructor copies count into lastEventTimestamp as well,
     * the new instance reports the same value under both names.
     */
    public final AppSession withCount(long count) {
        return new AppSession(this.appId, this.name, this.timestamp, this.lastTimestamp, this.firstTimestamp, count, this.duration, this.optionalLong, this.optionalLongTwo, this.optionalLongThree, this.enabled);
    }

    // Another name its callers use for withCount(long).
    public final AppSession withTimestamp(long count) {
        return withCount(count);
    }
}
