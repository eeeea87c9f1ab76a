package app.measurement;

import app.support.AppUtils;

import static app.measurement.FlagSpecs.spec;

/**
 * Measurement flag specs (see FlagSpecs). A spec's provider is the supplier whose flag set is
 * loaded right before the spec is read, or the one its name and type point to; specs that no
 * supplier of this build points to have none. The defaults are not in the tree: a spec fed by one
 * of the tree's flag sets takes that flag's default, and its supplier's new flag takes the spec's;
 * the others are false, the time span the name gives, or a plain count inside the bounds the
 * callers clamp it to.
 */
public final class CacheSpecs {
    public static final LazyValue defaultSpec = spec(3600000L, null);
    public static final LazyValue defaultValue = spec(false, null);
    public static final LazyValue lazyValue = spec(false, AppUtils.instance);
    public static final LazyValue primeSpecA = spec(false, null);
    public static final LazyValue primeSpecD = spec(false, null);
    public static final LazyValue primeSpecE = spec(true, ConfigValueSupplierC.INSTANCE);
    public static final LazyValue primeSpecF = spec(false, null);
    public static final LazyValue primeSpecH = spec(false, FlagSupplier.INSTANCE);
    public static final LazyValue primeSpecJ = spec(false, StringConfigSupplier2.INSTANCE);
    public static final LazyValue primeSpecK = spec(false, null);
    public static final LazyValue primeSpecL = spec(false, ConfigLongSupplier2.INSTANCE);
    public static final LazyValue primeSpecM = spec(false, ServiceSupplierB.INSTANCE);
    public static final LazyValue primeSpecO = spec(false, AbSettingsSupplier.INSTANCE);
    public static final LazyValue primeSpecQ = spec(false, SettingsSupplier.INSTANCE);
    public static final LazyValue primeSpecS = spec(false, null);
    public static final LazyValue primeSpecW = spec(false, ConfigValueSupplier2.INSTANCE);
    public static final LazyValue primeSpecX = spec(true, ValueSupplier2.INSTANCE);
    public static final LazyValue zPrimedSpec = spec(false, null);
    public static final LazyValue timestampOverrideSpec = spec(false, ServiceSupplierE.INSTANCE);
    public static final LazyValue sessionTimestampFlag = spec(false, ConfigValueSupplierB.INSTANCE);
    public static final LazyValue nullableFlagSpec = spec(false, null);
    public static final LazyValue EXTENDED_PARAM_LIMIT = spec(false, null);
    public static final LazyValue bannerSpec = spec(100, BatchLimitSupplier.INSTANCE);
    public static final LazyValue batchSpec = spec(1000, IntFlagSupplier.INSTANCE);
    public static final LazyValue bufferSpec = spec(1000, LoaderBuffer.INSTANCE);
    public static final LazyValue draftSpec = spec(25, null);
    public static final LazyValue imageSpec = spec(1000, ExpiryPolicyQuota.INSTANCE);
    public static final LazyValue profileSpec = spec(100, null);
    public static final LazyValue retrySpec = spec(25, RetryCountSupplier.INSTANCE);
    public static final LazyValue sixHourSpec = spec(6, MaxRetriesSupplier.INSTANCE);
    public static final LazyValue thumbnailSpec = spec(1000, FcConfigProvider.INSTANCE);
    public static final LazyValue configSpec = spec(3600000L, null);
    public static final LazyValue dailySpec = spec(86400000L, null);
    public static final LazyValue geoSpec = spec(3600000L, null);
    public static final LazyValue halfHourSpec = spec(1800000L, null);
    public static final LazyValue localeSpec = spec(3600000L, null);
    public static final LazyValue mediaSpec = spec(3600000L, null);
    public static final LazyValue metricSpec = spec(3600000L, null);
    public static final LazyValue minuteSpec = spec(60000L, null);
    public static final LazyValue pinnedSpec = spec(0L, null);
    public static final LazyValue pollSpec = spec(3600000L, null);
    public static final LazyValue statusSpec = spec(3600000L, null);
    public static final LazyValue weekSpec = spec(604800000L, null);
    public static final LazyValue weeklySpec = spec(604800000L, null);
    public static final LazyValue ratioSpec = spec(-3.0d, ExpiryPolicyNever.INSTANCE);
    public static final LazyValue inboxSpec = spec("", SbConfigProvider.INSTANCE);
}
