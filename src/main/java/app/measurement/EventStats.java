package app.measurement;

/**
 * An event's aggregates as the audience job names them: an {@link AppSession}, its fields read by
 * their roles there (lifetime, bundle and session counts, first time, last bundled time and day, the
 * last sampling id and rate, whether it was exempt).
 */
public final class EventStats extends AppSession {
    public final long lifetimeCount;
    public final long currentBundleCount;
    public final long currentSessionCount;
    // The event's first time: AppSession keeps it as count.
    public final long firstTimestamp;
    public final long lastBundledTimestamp;
    public final Long lastBundledDay;
    public final Long lastSampledId;
    public final Long lastSamplingRate;
    public final Boolean lastExempt;

    public EventStats(String appId, String name, long lifetimeCount, long currentBundleCount, long currentSessionCount, long firstTimestamp, long lastBundledTimestamp, Long lastBundledDay, Long lastSampledId, Long lastSamplingRate, Boolean lastExempt) {
        super(appId, name, lifetimeCount, currentBundleCount, currentSessionCount, firstTimestamp, lastBundledTimestamp, lastBundledDay, lastSampledId, lastSamplingRate, lastExempt);
        this.lifetimeCount = this.timestamp;
        this.currentBundleCount = this.lastTimestamp;
        this.currentSessionCount = ((AppSession) this).firstTimestamp;
        this.firstTimestamp = this.count;
        this.lastBundledTimestamp = this.duration;
        this.lastBundledDay = this.optionalLong;
        this.lastSampledId = this.optionalLongTwo;
        this.lastSamplingRate = this.optionalLongThree;
        this.lastExempt = this.enabled;
    }

    public EventStats(AppSession stats) {
        this(stats.appId, stats.name, stats.timestamp, stats.lastTimestamp, stats.firstTimestamp, stats.count, stats.duration, stats.optionalLong, stats.optionalLongTwo, stats.optionalLongThree, stats.enabled);
    }
}
