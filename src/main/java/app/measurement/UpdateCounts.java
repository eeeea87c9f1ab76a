package app.measurement;

/**
 * An app's counters for one day, as SqliteStore.updateCounts reads and bumps them: all events, public
 * events, flagged events, the one special event, and the events marked realtime.
 */
public final class UpdateCounts {
    public long firstSeen;
    public long installTime;
    public long previousCount;
    public long firstOpenTime;
    public long sessionStart;
    // Another name its callers use for firstSeen (all events).
    public long eventCount;
    // Another name its callers use for installTime (public events).
    public long publicEventCount;
    // Another name its callers use for previousCount (flagged events).
    public long flaggedEventCount;
    // Another name its callers use for firstOpenTime (the special event).
    public long specialEventCount;
    // Another name its callers use for sessionStart (events marked realtime).
    public long realtimeEventCount;
    // Another name its callers use for sessionStart.
    public long limitedEventCount;

    /** Copies the counters to the names their readers use (SqliteStore.updateCounts calls it before handing them out). */
    public final UpdateCounts shareCounts() {
        eventCount = firstSeen;
        publicEventCount = installTime;
        flaggedEventCount = previousCount;
        specialEventCount = firstOpenTime;
        realtimeEventCount = sessionStart;
        limitedEventCount = sessionStart;
        return this;
    }
}
