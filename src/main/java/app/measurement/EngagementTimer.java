/*
 * Measures how long named timers, and the group of them as a whole, have run. Each span of at
 * least 1000 is logged as an event tagged with the current screen's conditional property.
 * startTiming and stopTiming only check the name and post a task to the owner's executor.
 * flushTimers reports each entry of startTimes against the flush time, reports the span since
 * lastTimestamp when any timer exists, then restarts every timer at the flush time.
 */
package app.measurement;

import androidx.collection.ArrayMap;
import android.os.Bundle;

import app.util.XorStrings;

import java.util.Map;
import java.util.Set;

public final class EngagementTimer extends MeasurementComponent {
    /**
     * Time the group was last restarted; it only moves while startTimes has entries.
     */
    public long lastTimestamp;
    public final Map totals = new ArrayMap<>();
    /**
     * Maps each timer name to its start time, stored as a Long.
     */
    public final Map startTimes = new ArrayMap<>();

    public EngagementTimer(MeasurementSystem appContext) {
        super(appContext);
    }

    /**
     * A null or empty name is logged as an error and nothing is scheduled.
     */
    public final void startTiming(String name, long timestamp) {
        if (name == null || name.length() == 0) {
            owner.getLogger().errorLogger.log(XorStrings.decodeXor("", ""));
        } else {
            owner.getExecutor().execute(new CounterIncrementTask(this, name, timestamp));
        }
    }

    public final void stopTiming(String name, long timestamp) {
        if (name == null || name.length() == 0) {
            owner.getLogger().errorLogger.log(XorStrings.decodeXor("", ""));
        } else {
            owner.getExecutor().execute(new DelayedTask2(this, name, timestamp, 0));
        }
    }

    /**
     * Spans under 1000 are dropped with a verbose log, yet flushTimers still restarts the timers,
     * so that time is lost. For example, a start at 5000 and a flush at 5800 logs nothing, and the
     * next span begins at 5800.
     */
    public final void logElapsed(long elapsed, TimedEvent conditionalUserProperty) {
        if (conditionalUserProperty == null) {
            owner.getLogger().verboseLogger.log(XorStrings.decodeXor("", ""));
        } else if (elapsed < 1000) {
            owner.getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), elapsed);
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong(XorStrings.decodeXor("", ""), elapsed);
            MeasurementUtils.putConditionalProperty(conditionalUserProperty, bundle, true);
            owner.getActivityTracker().logEvent(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), bundle);
        }
    }

    public final void logEventElapsed(String name, long elapsed, TimedEvent conditionalUserProperty) {
        if (conditionalUserProperty == null) {
            owner.getLogger().verboseLogger.log(XorStrings.decodeXor("", ""));
        } else if (elapsed < 1000) {
            owner.getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), elapsed);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(XorStrings.decodeXor("", ""), name);
            bundle.putLong(XorStrings.decodeXor("", ""), elapsed);
            MeasurementUtils.putConditionalProperty(conditionalUserProperty, bundle, true);
            owner.getActivityTracker().logEvent(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), bundle);
        }
    }

    /**
     * The screen property is read once and shared by every event of this flush.
     */
    public final void flushTimers(long timestamp) {
        TimedEvent property = owner.getLifecycleStore().getCurrentScreen(false);
        for (String name : (Set<String>) startTimes.keySet()) {
            logEventElapsed(name, timestamp - (Long) startTimes.get(name), property);
        }
        // The group span is logged only when at least one timer exists; otherwise lastTimestamp
        // keeps its old value.
        if (!startTimes.isEmpty()) {
            logElapsed(timestamp - lastTimestamp, property);
        }
        restartTimers(timestamp);
    }

    /**
     * This overwrites only existing keys, so the set of timers is unchanged and only their start
     * times move.
     */
    public final void restartTimers(long timestamp) {
        for (String name : (Set<String>) startTimes.keySet()) {
            startTimes.put(name, Long.valueOf(timestamp));
        }
        if (!startTimes.isEmpty()) {
            lastTimestamp = timestamp;
        }
    }
}
