/*
 * Lists the getters a flag set provides to code that reads configuration: thirty-five long-valued
 * getters and three string-valued ones. Reading a flag is a single call on whatever implementation
 * is supplied.
 */
package app.analytics;

/** The getters of the ConfigFlags set. */
public interface ConfigSource {
    long getConnectTimeoutMs();
    long getRequestTimeoutMs();
    long getRetryDelayMs();
    long getMaxRetries();
    long getPollTimeoutMs();
    long getMaxBatchSize();
    long getIdleWaitMs();
    long getBackoffBaseSeconds();
    long getRefreshIntervalMs();
    long getWeekMs();
    long getHalfHourMs();
    long getBufferBytes();
    long getLargeBufferBytes();
    long getSamplingRatio();
    long getMaxEntryCount();
    long getLargeLimit();
    long getDispatchTimeoutMs();
    long getTwoHoursMs();
    long getOneMinuteMs();
    long getMaxCacheBytes();
    long getBatchTimeoutMs();
    long getMediumLimit();
    long getFourWeeksMs();
    long getWeekRefreshMs();
    long getSampleLimit();
    long getChunkBytes();
    long getCacheExpiryMs();
    long getSmallLimit();
    long getHourMs();
    long getHalfDayMs();
    long getMinSampleCount();
    long getMaxAttempts();
    String getStringFlagOne();
    String getStringFlagTwo();
    String getStringFlagThree();
    long getMinRetries();
    long getPingIntervalMs();
    long getDayIntervalMs();
}
