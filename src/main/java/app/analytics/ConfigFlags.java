package app.analytics;

import android.net.Uri;

import strings.StringDecoder;

public final class ConfigFlags implements ConfigSource {
    public static final FlagValue stringFlagOne;
    public static final FlagValue stringFlagTwo;
    public static final FlagValue stringFlagThree;
    public static final FlagValue pollTimeoutMs;
    public static final FlagValue retryDelayMs;
    public static final FlagValue maxBatchSize;
    public static final FlagValue refreshIntervalMs;
    public static final FlagValue connectTimeoutMs;
    public static final FlagValue maxRetries;
    public static final FlagValue maxCacheBytes;
    public static final FlagValue minSampleCount;
    public static final FlagValue sampleLimit;
    public static final FlagValue backoffBaseSeconds;
    public static final FlagValue oneMinuteMs;
    public static final FlagValue maxEntryCount;
    public static final FlagValue cacheExpiryMs;
    public static final FlagValue requestTimeoutMs;
    public static final FlagValue weekMs;
    public static final FlagValue idleWaitMs;
    public static final FlagValue dayIntervalMs;
    public static final FlagValue weekRefreshMs;
    public static final FlagValue twoHoursMs;
    public static final FlagValue halfDayMs;
    public static final FlagValue dispatchTimeoutMs;
    public static final FlagValue hourMs;
    public static final FlagValue bufferBytes;
    public static final FlagValue samplingRatio;
    public static final FlagValue largeLimit;
    public static final FlagValue smallLimit;
    public static final FlagValue batchTimeoutMs;
    public static final FlagValue largeBufferBytes;
    public static final FlagValue mediumLimit;
    public static final FlagValue fourWeeksMs;
    public static final FlagValue minRetries;
    public static final FlagValue chunkBytes;
    public static final FlagValue maxAttempts;
    public static final FlagValue halfHourMs;
    public static final FlagValue pingIntervalMs;

    static {
        Uri uri = UriCache.buildContentUri(StringDecoder.decode("", ""));
        FlagBuilder builder = new FlagBuilder(uri, false, true);
        pollTimeoutMs = builder.longFlag(StringDecoder.decode("", ""), 10000L);
        retryDelayMs = builder.longFlag(StringDecoder.decode("", ""), 0L);
        maxBatchSize = builder.longFlag(StringDecoder.decode("", ""), 100L);
        refreshIntervalMs = builder.longFlag(StringDecoder.decode("", ""), 86400000L);
        // Not kept in a field.
        new NullableFlagValue(builder, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        stringFlagOne = new NullableFlagValue(builder, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        stringFlagTwo = new NullableFlagValue(builder, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        connectTimeoutMs = builder.longFlag(StringDecoder.decode("", ""), 1000L);
        builder.longFlag(StringDecoder.decode("", ""), 0L);
        maxRetries = builder.longFlag(StringDecoder.decode("", ""), 4L);
        maxCacheBytes = builder.longFlag(StringDecoder.decode("", ""), 100000L);
        minSampleCount = builder.longFlag(StringDecoder.decode("", ""), 50L);
        sampleLimit = builder.longFlag(StringDecoder.decode("", ""), 200L);
        backoffBaseSeconds = builder.longFlag(StringDecoder.decode("", ""), 27L);
        oneMinuteMs = builder.longFlag(StringDecoder.decode("", ""), 60000L);
        maxEntryCount = builder.longFlag(StringDecoder.decode("", ""), 500L);
        cacheExpiryMs = builder.longFlag(StringDecoder.decode("", ""), 86400000L);
        requestTimeoutMs = builder.longFlag(StringDecoder.decode("", ""), 10000L);
        weekMs = builder.longFlag(StringDecoder.decode("", ""), 604800000L);
        builder.longFlag(StringDecoder.decode("", ""), 3600000L);
        idleWaitMs = builder.longFlag(StringDecoder.decode("", ""), 5000L);
        new NullableFlagValue(builder, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        dayIntervalMs = builder.longFlag(StringDecoder.decode("", ""), 86400000L);
        weekRefreshMs = builder.longFlag(StringDecoder.decode("", ""), 604800000L);
        twoHoursMs = builder.longFlag(StringDecoder.decode("", ""), 7200000L);
        halfDayMs = builder.longFlag(StringDecoder.decode("", ""), 43200000L);
        dispatchTimeoutMs = builder.longFlag(StringDecoder.decode("", ""), 15000L);
        hourMs = builder.longFlag(StringDecoder.decode("", ""), 3600000L);
        bufferBytes = builder.longFlag(StringDecoder.decode("", ""), 65536L);
        samplingRatio = builder.longFlag(StringDecoder.decode("", ""), 100L);
        largeLimit = builder.longFlag(StringDecoder.decode("", ""), 500L);
        smallLimit = builder.longFlag(StringDecoder.decode("", ""), 1000L);
        batchTimeoutMs = builder.longFlag(StringDecoder.decode("", ""), 1000L);
        largeBufferBytes = builder.longFlag(StringDecoder.decode("", ""), 100000L);
        mediumLimit = builder.longFlag(StringDecoder.decode("", ""), 50000L);
        fourWeeksMs = builder.longFlag(StringDecoder.decode("", ""), 2419200000L);
        minRetries = builder.longFlag(StringDecoder.decode("", ""), 10L);
        chunkBytes = builder.longFlag(StringDecoder.decode("", ""), 65536L);
        maxAttempts = builder.longFlag(StringDecoder.decode("", ""), 6L);
        halfHourMs = builder.longFlag(StringDecoder.decode("", ""), 1800000L);
        stringFlagThree = new NullableFlagValue(builder, StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        pingIntervalMs = builder.longFlag(StringDecoder.decode("", ""), 3600000L);
    }

    @Override // app.analytics.ConfigSource
    public final long getConnectTimeoutMs() {
        return ((Long) connectTimeoutMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getRequestTimeoutMs() {
        return ((Long) requestTimeoutMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getRetryDelayMs() {
        return ((Long) retryDelayMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMaxRetries() {
        return ((Long) maxRetries.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getPollTimeoutMs() {
        return ((Long) pollTimeoutMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMaxBatchSize() {
        return ((Long) maxBatchSize.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getIdleWaitMs() {
        return ((Long) idleWaitMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getBackoffBaseSeconds() {
        return ((Long) backoffBaseSeconds.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getRefreshIntervalMs() {
        return ((Long) refreshIntervalMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getWeekMs() {
        return ((Long) weekMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getHalfHourMs() {
        return ((Long) halfHourMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getBufferBytes() {
        return ((Long) bufferBytes.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getLargeBufferBytes() {
        return ((Long) largeBufferBytes.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getSamplingRatio() {
        return ((Long) samplingRatio.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMaxEntryCount() {
        return ((Long) maxEntryCount.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getLargeLimit() {
        return ((Long) largeLimit.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getDispatchTimeoutMs() {
        return ((Long) dispatchTimeoutMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getTwoHoursMs() {
        return ((Long) twoHoursMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getOneMinuteMs() {
        return ((Long) oneMinuteMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMaxCacheBytes() {
        return ((Long) maxCacheBytes.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getBatchTimeoutMs() {
        return ((Long) batchTimeoutMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMediumLimit() {
        return ((Long) mediumLimit.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getFourWeeksMs() {
        return ((Long) fourWeeksMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getWeekRefreshMs() {
        return ((Long) weekRefreshMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getSampleLimit() {
        return ((Long) sampleLimit.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getChunkBytes() {
        return ((Long) chunkBytes.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getCacheExpiryMs() {
        return ((Long) cacheExpiryMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getSmallLimit() {
        return ((Long) smallLimit.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getHourMs() {
        return ((Long) hourMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getHalfDayMs() {
        return ((Long) halfDayMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMinSampleCount() {
        return ((Long) minSampleCount.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMaxAttempts() {
        return ((Long) maxAttempts.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final String getStringFlagOne() {
        return (String) stringFlagOne.get();
    }

    @Override // app.analytics.ConfigSource
    public final String getStringFlagTwo() {
        return (String) stringFlagTwo.get();
    }

    @Override // app.analytics.ConfigSource
    public final String getStringFlagThree() {
        return (String) stringFlagThree.get();
    }

    @Override // app.analytics.ConfigSource
    public final long getMinRetries() {
        return ((Long) minRetries.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getPingIntervalMs() {
        return ((Long) pingIntervalMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getDayIntervalMs() {
        return ((Long) dayIntervalMs.get()).longValue();
    }
}
