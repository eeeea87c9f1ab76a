/*
 * Declares measurement flag specs as static LazyValues, each built once when the class
 * initializes, by FlagSpecs.spec from a default and an optional supplier. Booleans come first,
 * then int counts and limits, then long time spans, then strings.
 */
package app.measurement;

import static app.measurement.FlagSpecs.spec;

/** Measurement flag specs (see FlagSpecs and CacheSpecs: providers and defaults are chosen the same way). */
public final class Constants {
    /**
     * defaultSpec has the same default and null supplier as CacheSpecs.defaultSpec, but it is a
     * separate LazyValue.
     */
    public static final LazyValue defaultSpec = spec(3600000L, null);
    public static final LazyValue defaultFlag = spec(false, null);
    public static final LazyValue primeSpecJ = spec(false, null);
    /**
     * Six specs here have a supplier: primeSpecK, primeSpecR, primeSpecU, targetSdkEnabled,
     * maxEventsPerDay and tagSpec. Every other spec passes null.
     */
    public static final LazyValue primeSpecK = spec(false, BooleanConfigSupplier2.instance);
    public static final LazyValue primeSpecL = spec(false, null);
    public static final LazyValue primeSpecM = spec(false, null);
    public static final LazyValue primeSpecP = spec(false, null);
    public static final LazyValue primeSpecR = spec(false, DbSupplier.INSTANCE);
    /**
     * primeSpecU is the only boolean spec in this class whose default is true.
     */
    public static final LazyValue primeSpecU = spec(true, ConfigSupplier2.INSTANCE);
    public static final LazyValue targetSdkEnabled = spec(false, ConfigStringSupplier.INSTANCE);
    public static final LazyValue clearTokensFlag = spec(false, null);
    public static final LazyValue pageViewsFlag = spec(false, null);
    public static final LazyValue randomIdEnabled = spec(false, null);
    public static final LazyValue referrerAppFlag = spec(false, null);
    public static final LazyValue referrerFlag = spec(false, null);
    public static final LazyValue runtimeVersionEnabled = spec(false, null);
    public static final LazyValue skipServiceLookup = spec(false, null);
    public static final LazyValue tokensFlag = spec(false, null);
    public static final LazyValue trimVersionFlag = spec(false, null);
    public static final LazyValue visibilityFlag = spec(false, null);
    public static final LazyValue xNullSpec = spec(false, null);
    public static final LazyValue yNullSpec = spec(false, null);
    /**
     * Int specs. maxEventsPerDay and maxPublicEventsPerDay share a default of 100000, but only
     * maxEventsPerDay has a supplier.
     */
    public static final LazyValue auditSpec = spec(25, null);
    public static final LazyValue feedSpec = spec(100, null);
    public static final LazyValue historySpec = spec(1000, null);
    /**
     * longSpec's default is the int literal 0 while shortLivedSpec's is 0L, so the two defaults
     * differ in type.
     */
    public static final LazyValue longSpec = spec(0, null);
    public static final LazyValue maxCurrencyRecords = spec(25, null);
    public static final LazyValue maxEventsPerDay = spec(100000, MaxEventsSupplier.instance);
    public static final LazyValue maxExperimentIds = spec(50, null);
    public static final LazyValue maxPublicEventsPerDay = spec(100000, null);
    public static final LazyValue maxRealtimeEventsPerDay = spec(10, null);
    public static final LazyValue maxSpecialEventsPerDay = spec(1000, null);
    public static final LazyValue maxStoredEvents = spec(100000, null);
    public static final LazyValue nestedParamLimit = spec(10, null);
    public static final LazyValue tagSpec = spec(100, LoaderTag.INSTANCE);
    /**
     * Long time spans, read as milliseconds: 3600000 is one hour, 86400000 one day, 604800000 is
     * not used here, 2419200000 is 28 days and 2592000000 is 30 days.
     */
    public static final LazyValue fourWeekSpec = spec(2419200000L, null);
    public static final LazyValue hourlySpec = spec(3600000L, null);
    public static final LazyValue idRotationInterval = spec(86400000L, null);
    /**
     * lockSpec's 10000 is ten seconds if read in milliseconds.
     */
    public static final LazyValue lockSpec = spec(10000L, null);
    public static final LazyValue monthlySpec = spec(2592000000L, null);
    public static final LazyValue shortLivedSpec = spec(0L, null);
    /**
     * The three string specs have no supplier.
     */
    public static final LazyValue fileSpec = spec("", null);
    public static final LazyValue logSpec = spec("", null);
    public static final LazyValue routeSpec = spec("", null);
}
