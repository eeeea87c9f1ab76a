/*
 * Every flag comes from the one FlagBuilder below, and each getter reads a single flag and unboxes
 * it, so the long flags come out as long and the boolean ones as boolean.
 */
package app.analytics;

/**
 * The largest flag set that the measurement suppliers (app.measurement) read, and its own holder:
 * INSTANCE.get() hands it out like the other holders. Its URI and flag names are hidden in this
 * build (empty), so each flag reads its default; the defaults are those of the spec its supplier
 * feeds (see CacheSpecs, Constants, FlagSpecs), and false or 0 where no spec names the supplier.
 */
public final class AppRegistry {
    public static final AppRegistry INSTANCE = new AppRegistry();
    /**
     * Static fields initialize in source order, so the builder must stay above the flags; moved
     * below them, it would still be null when the first flag is created, and class initialization
     * would fail.
     */
    public static final FlagBuilder builder = new FlagBuilder(UriCache.buildContentUri(""), false, true);
    /**
     * Long flags, each created with longFlag using the default given as the second argument; their
     * getters cast to Long, so turning one into a boolean flag without changing its getter would
     * throw ClassCastException.
     */
    public static final FlagValue batchLimit = builder.longFlag("", 100L);
    public static final FlagValue batchSize = builder.longFlag("", 1000L);
    public static final FlagValue loaderBufferSize = builder.longFlag("", 1000L);
    public static final FlagValue retryCount = builder.longFlag("", 25L);
    public static final FlagValue maxRetries = builder.longFlag("", 6L);
    public static final FlagValue expiryQuota = builder.longFlag("", 1000L);
    public static final FlagValue tag = builder.longFlag("", 100L);
    public static final FlagValue intFlagOne = builder.longFlag("", 0L);
    public static final FlagValue intFlagTwo = builder.longFlag("", 0L);
    public static final FlagValue maxCount = builder.longFlag("", 0L);
    public static final FlagValue longValue = builder.longFlag("", 0L);
    public static final FlagValue intValue = builder.longFlag("", 0L);
    public static final FlagValue longFlag = builder.longFlag("", 0L);
    public static final FlagValue expiry = builder.longFlag("", 0L);
    public static final FlagValue flushInterval = builder.longFlag("", 0L);
    public static final FlagValue sessionTimeout = builder.longFlag("", 0L);
    /**
     * Boolean flags, all defaulting to false and read through Boolean casts.
     */
    public static final FlagValue enabled = builder.booleanFlag("", false);
    public static final FlagValue weekly = builder.booleanFlag("", false);
    public static final FlagValue booleanFlag = builder.booleanFlag("", false);
    public static final FlagValue serverConfig = builder.booleanFlag("", false);
    public static final FlagValue configValue = builder.booleanFlag("", false);
    public static final FlagValue flag = builder.booleanFlag("", false);
    public static final FlagValue config = builder.booleanFlag("", false);
    public static final FlagValue settings = builder.booleanFlag("", false);
    public static final FlagValue local = builder.booleanFlag("", false);
    public static final FlagValue registry = builder.booleanFlag("", false);
    public static final FlagValue read = builder.booleanFlag("", false);
    public static final FlagValue plain = builder.booleanFlag("", false);

    /**
     * Returns this same object, so INSTANCE.get() and INSTANCE are one registry.
     */
    public final AppRegistry get() {
        return this;
    }

    /**
     * Each call reads the flag again through get(); the registry keeps no value of its own between
     * calls.
     */
    public final long getBatchLimit() { return (Long) batchLimit.get(); }
    public final long getBatchSize() { return (Long) batchSize.get(); }
    public final long getLoaderBufferSize() { return (Long) loaderBufferSize.get(); }
    public final long getRetryCount() { return (Long) retryCount.get(); }
    public final long getMaxRetries() { return (Long) maxRetries.get(); }
    public final long getExpiryQuota() { return (Long) expiryQuota.get(); }
    public final long tagValue() { return (Long) tag.get(); }
    public final long getIntFlagOne() { return (Long) intFlagOne.get(); }
    public final long getIntFlagTwo() { return (Long) intFlagTwo.get(); }
    public final long getMaxCount() { return (Long) maxCount.get(); }
    /**
     * Getter names do not always follow field names: getValue reads longValue, getInt reads
     * intValue, getLong reads longFlag, tagValue reads tag and expiryValue reads expiry, and all
     * of them return long.
     */
    public final long getValue() { return (Long) longValue.get(); }
    public final long getInt() { return (Long) intValue.get(); }
    public final long getLong() { return (Long) longFlag.get(); }
    public final long expiryValue() { return (Long) expiry.get(); }
    public final long getFlushInterval() { return (Long) flushInterval.get(); }
    public final long getSessionTimeout() { return (Long) sessionTimeout.get(); }
    public final boolean isEnabled() { return (Boolean) enabled.get(); }
    public final boolean weeklyValue() { return (Boolean) weekly.get(); }
    public final boolean getBoolean() { return (Boolean) booleanFlag.get(); }
    public final boolean getServerConfig() { return (Boolean) serverConfig.get(); }
    public final boolean getConfigValue() { return (Boolean) configValue.get(); }
    /**
     * Likewise flagValue reads flag, configFlag reads config, settingsFlag reads settings,
     * localFlag reads local, registryFlag reads registry, readValue reads read and value reads
     * plain.
     */
    public final boolean flagValue() { return (Boolean) flag.get(); }
    public final boolean configFlag() { return (Boolean) config.get(); }
    public final boolean settingsFlag() { return (Boolean) settings.get(); }
    public final boolean localFlag() { return (Boolean) local.get(); }
    public final boolean registryFlag() { return (Boolean) registry.get(); }
    public final boolean readValue() { return (Boolean) read.get(); }
    public final boolean value() { return (Boolean) plain.get(); }
}
