/*
 * Declares a fixed set of configuration flags and exposes their current values through the
 * ConfigSource getters. The static initializer builds one content URI, creates a single
 * FlagBuilder from it, and then creates every flag from that builder with a decoded key and a
 * default. Long flags come from builder.longFlag and string flags from the NullableFlagValue
 * constructor. Each getter calls get() on its flag at the moment it is invoked and converts the
 * result to the interface's return type.
 */
package app.analytics;

import app.util.XorStrings;
import android.net.Uri;


public final class ConfigFlags implements ConfigSource {
    /**
     * The three string flags are NullableFlagValue instances; their getters cast to String without
     * unboxing, so a null value would reach the caller unchanged.
     */
    public static final FlagValue stringFlagOne;
    public static final FlagValue stringFlagTwo;
    public static final FlagValue stringFlagThree;
    /**
     * None of these static final fields has an initializer, so the static block must assign each
     * one exactly once or the class does not compile.
     */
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
        // The URI is built first because the builder needs it, and every flag below is made from
        // that builder.
        Uri uri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
        // All flags, whether from longFlag or from the NullableFlagValue constructor, take this
        // one builder, so a change to its URI or its two boolean arguments affects every flag at
        // once.
        FlagBuilder builder = new FlagBuilder(uri, false, true);
        // Each longFlag call pairs a decoded key with a default given as a long literal; here the
        // default is 10000, which is ten seconds if read as milliseconds.
        pollTimeoutMs = builder.longFlag(XorStrings.decodeXor("", ""), 10000L);
        retryDelayMs = builder.longFlag(XorStrings.decodeXor("", ""), 0L);
        maxBatchSize = builder.longFlag(XorStrings.decodeXor("", ""), 100L);
        // 86400000 is 24 x 60 x 60 x 1000, one day in milliseconds; cacheExpiryMs and
        // dayIntervalMs share this default.
        refreshIntervalMs = builder.longFlag(XorStrings.decodeXor("", ""), 86400000L);
        // Not kept in a field.
        new NullableFlagValue(builder, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        // Each NullableFlagValue takes the builder, a decoded key and a decoded default string.
        stringFlagOne = new NullableFlagValue(builder, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        stringFlagTwo = new NullableFlagValue(builder, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        connectTimeoutMs = builder.longFlag(XorStrings.decodeXor("", ""), 1000L);
        builder.longFlag(XorStrings.decodeXor("", ""), 0L);
        maxRetries = builder.longFlag(XorStrings.decodeXor("", ""), 4L);
        maxCacheBytes = builder.longFlag(XorStrings.decodeXor("", ""), 100000L);
        minSampleCount = builder.longFlag(XorStrings.decodeXor("", ""), 50L);
        sampleLimit = builder.longFlag(XorStrings.decodeXor("", ""), 200L);
        backoffBaseSeconds = builder.longFlag(XorStrings.decodeXor("", ""), 27L);
        oneMinuteMs = builder.longFlag(XorStrings.decodeXor("", ""), 60000L);
        maxEntryCount = builder.longFlag(XorStrings.decodeXor("", ""), 500L);
        cacheExpiryMs = builder.longFlag(XorStrings.decodeXor("", ""), 86400000L);
        requestTimeoutMs = builder.longFlag(XorStrings.decodeXor("", ""), 10000L);
        // 604800000 is 7 x 86400000, one week in milliseconds; weekRefreshMs has the same default.
        weekMs = builder.longFlag(XorStrings.decodeXor("", ""), 604800000L);
        builder.longFlag(XorStrings.decodeXor("", ""), 3600000L);
        idleWaitMs = builder.longFlag(XorStrings.decodeXor("", ""), 5000L);
        new NullableFlagValue(builder, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        dayIntervalMs = builder.longFlag(XorStrings.decodeXor("", ""), 86400000L);
        weekRefreshMs = builder.longFlag(XorStrings.decodeXor("", ""), 604800000L);
        twoHoursMs = builder.longFlag(XorStrings.decodeXor("", ""), 7200000L);
        // 43200000 is half of 86400000, or twelve hours; 7200000 above is two hours, and 3600000
        // below is one hour.
        halfDayMs = builder.longFlag(XorStrings.decodeXor("", ""), 43200000L);
        dispatchTimeoutMs = builder.longFlag(XorStrings.decodeXor("", ""), 15000L);
        hourMs = builder.longFlag(XorStrings.decodeXor("", ""), 3600000L);
        // 65536 is 2 to the 16th; chunkBytes has the same default.
        bufferBytes = builder.longFlag(XorStrings.decodeXor("", ""), 65536L);
        samplingRatio = builder.longFlag(XorStrings.decodeXor("", ""), 100L);
        largeLimit = builder.longFlag(XorStrings.decodeXor("", ""), 500L);
        smallLimit = builder.longFlag(XorStrings.decodeXor("", ""), 1000L);
        batchTimeoutMs = builder.longFlag(XorStrings.decodeXor("", ""), 1000L);
        largeBufferBytes = builder.longFlag(XorStrings.decodeXor("", ""), 100000L);
        mediumLimit = builder.longFlag(XorStrings.decodeXor("", ""), 50000L);
        // 2419200000 is 28 x 86400000, or four weeks; it exceeds Integer.MAX_VALUE (2147483647),
        // so the literal compiles only with its L suffix.
        fourWeeksMs = builder.longFlag(XorStrings.decodeXor("", ""), 2419200000L);
        minRetries = builder.longFlag(XorStrings.decodeXor("", ""), 10L);
        chunkBytes = builder.longFlag(XorStrings.decodeXor("", ""), 65536L);
        maxAttempts = builder.longFlag(XorStrings.decodeXor("", ""), 6L);
        // 1800000 is 30 x 60000, half an hour in milliseconds.
        halfHourMs = builder.longFlag(XorStrings.decodeXor("", ""), 1800000L);
        stringFlagThree = new NullableFlagValue(builder, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        pingIntervalMs = builder.longFlag(XorStrings.decodeXor("", ""), 3600000L);
    }

    @Override // app.analytics.ConfigSource
    public final long getConnectTimeoutMs() {
        return ((Long) connectTimeoutMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getRequestTimeoutMs() {
        // Default 10000, the same as pollTimeoutMs, but read from a separate flag.
        return ((Long) requestTimeoutMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getRetryDelayMs() {
        // Default 0, so callers must cope with a zero result.
        return ((Long) retryDelayMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMaxRetries() {
        // Default 4; compare getMinRetries with default 10 and getMaxAttempts with default 6.
        return ((Long) maxRetries.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getPollTimeoutMs() {
        return ((Long) pollTimeoutMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMaxBatchSize() {
        // Default 100, the same default as getSamplingRatio.
        return ((Long) maxBatchSize.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getIdleWaitMs() {
        return ((Long) idleWaitMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getBackoffBaseSeconds() {
        // Default 27, returned as is, with no unit conversion here.
        return ((Long) backoffBaseSeconds.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getRefreshIntervalMs() {
        // Default 86400000, one day.
        return ((Long) refreshIntervalMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getWeekMs() {
        // Default 604800000, one week, held in a flag separate from getWeekRefreshMs although both
        // have this default.
        return ((Long) weekMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getHalfHourMs() {
        // Default 1800000, thirty minutes.
        return ((Long) halfHourMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getBufferBytes() {
        return ((Long) bufferBytes.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getLargeBufferBytes() {
        // Default 100000, the same default as getMaxCacheBytes.
        return ((Long) largeBufferBytes.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getSamplingRatio() {
        return ((Long) samplingRatio.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getMaxEntryCount() {
        // Default 500, the same default as getLargeLimit.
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
        // Default 2419200000 lies outside the int range, so narrowing this result to int would
        // overflow.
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
        // The value is only cast to String, with no unboxing, so a null value reaches the caller
        // instead of throwing.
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
        // Default 3600000, one hour, like getHourMs.
        return ((Long) pingIntervalMs.get()).longValue();
    }

    @Override // app.analytics.ConfigSource
    public final long getDayIntervalMs() {
        // Default 86400000, one day.
        return ((Long) dayIntervalMs.get()).longValue();
    }
}
