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
}
