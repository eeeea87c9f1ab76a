/*
 * Holds the measurement state for one app package: identifiers, locale and version strings,
 * counters and many timestamps, each reached through a getter and a setter. Every setter compares
 * the new value with the stored one and ORs the outcome into dirty, so a caller can tell whether
 * anything changed since the flag was last set to false; no method here does that. Each method
 * first calls the context executor's checkOnWorkerThread, either directly or through the method it
 * delegates to. A few public fields have no setter and are written directly.
 */
package app.measurement;

import app.util.XorStrings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.service.remote.Checks;
import app.support.AppUtils;

public final class AppRecord
{
    /**
     * The executor reached through this context is consulted by every method before any field is
     * read or written.
     */
    public final MeasurementSystem context;
    // Another name its callers use for context.
    public final MeasurementSystem owner;
    public final String packageName;

    /**
     * Only ever raised by the methods here, because each setter does dirty |= changed: after
     * setTimestamp(5) on a stored 4 it is true, and a later setTimestamp(5) keeps it true rather
     * than clearing it.
     */
    public boolean dirty;

    /**
     * String fields are compared with AppUtils.isEqualNullSafe before being stored, so null is a
     * value like any other.
     */
    public String appInstanceId;
    public String gmpAppId;
    public String adId;
    public String appVersion;
    /**
     * Holds a copy made in setTokens, not the caller's list.
     */
    public List tokens;
    public String country;
    public String language;
    public String appName;
    public String timezone;

    public String adUnitName;

    /**
     * Long fields are compared with != in their setters, so any differing value, including a
     * smaller one, marks the record dirty.
     */
    public long sessionCount;
    public long timestamp;
    public long sessionStart;
    public long sessionLength;
    public long lastReadTime;
    public long eventCount;
    public long launchCount;
    public long lastEventTime;
    /**
     * A Boolean rather than a boolean, so null is kept as a third state apart from TRUE and FALSE;
     * setCollectionFlag writes it.
     */
    public Boolean adsEnabled;
    public long pageViews;
    public long lastSeenPage;
    public boolean enabled;
    public boolean optedOut;
    /**
     * installTime, firstOpenTime, firstSeen, previousCount, lastLaunchTime and lastSeenPage have
     * no setter, so writing them directly never raises dirty.
     */
    public long installTime;
    public long firstOpenTime;
    public boolean visible;
    public long firstSeen;
    public long previousCount;
    public long dayCount;
    public long lastLaunchTime;
    public String appStore;
    public String trackingId;
    public long sdkVersion;
    public long instanceVersion;
    public long uploadCount;
    public long uploadStartIndex;
    public long uploadEndIndex;
    public long lastFetchTime;
    public long lastFailedFetchTime;
    public long bundleStartTime;
    public long bundleEndTime;

    /**
     * Every setter below follows this shape: thread check, compare with the stored value, OR the
     * difference into dirty, then store.
     */
    public final void setAppVersion(String value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(appVersion, value);
        appVersion = value;
    }

    public final void setTimezone(String value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(timezone, value);
        timezone = value;
    }

    /**
     * Also reached through setAppVersionCode, so both names write the same field and share one
     * dirty check.
     */
    public final void setTimestamp(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= timestamp != value;
        timestamp = value;
    }

    public final void setLastReadTime(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= lastReadTime != value;
        lastReadTime = value;
    }

    public final void setEventCount(long value) {
        // The argument check runs before the thread check, so a negative count fails even when
        // called from the right thread.
        Checks.checkArgument(value >= 0L);
        context.getExecutor().checkOnWorkerThread();
        dirty |= eventCount != value;
        eventCount = value;
    }

    /**
     * Also used by setInstanceToken and by consumeAppInstanceId to clear the id, so those changes
     * are tracked in dirty too.
     */
    public final void setAppInstanceId(String value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(appInstanceId, value);
        appInstanceId = value;
    }

    public final void setDayCount(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= dayCount != value;
        dayCount = value;
    }

    public final void setAdUnitName(String value) {
        context.getExecutor().checkOnWorkerThread();
        // Empty strings are normalised to null before comparing: with adUnitName already null,
        // setAdUnitName("") leaves dirty unchanged.
        if(true == TextUtils.isEmpty(value)) {
            value = null;
        }
        dirty |= !AppUtils.isEqualNullSafe(adUnitName, value);
        adUnitName = value;
    }

    public final void setCountry(String value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(country, value);
        country = value;
    }

    public final void setLanguage(String value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(language, value);
        language = value;
    }

    public final void setGmpAppId(String value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(gmpAppId, value);
        gmpAppId = value;
    }

    public final void setAppName(String value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(appName, value);
        appName = value;
    }

    public final void setAdId(String value) {
        context.getExecutor().checkOnWorkerThread();
        // Same normalisation as setAdUnitName; setAdvertisingIdHash reaches this path too, so ""
        // is stored as null under either name.
        if(true == TextUtils.isEmpty(value)) {
            value = null;
        }
        dirty |= !AppUtils.isEqualNullSafe(adId, value);
        adId = value;
    }

    public final void setSessionStart(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= sessionStart != value;
        sessionStart = value;
    }

    public final void setSessionCount(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= sessionCount != value;
        sessionCount = value;
    }

    public final void setLastEventTime(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= lastEventTime != value;
        lastEventTime = value;
    }

    public final void setSessionLength(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= sessionLength != value;
        sessionLength = value;
    }

    public final void setLaunchCount(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= launchCount != value;
        launchCount = value;
    }

    /**
     * Returns the constant 0 and reads no field; only the thread check has an effect.
     */
    public final long getZeroValue() {
        context.getExecutor().checkOnWorkerThread();
        return 0L;
    }

    public final void setOptedOut(boolean value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= optedOut != value;
        optedOut = value;
    }

    public final void setEnabled(boolean value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= enabled != value;
        enabled = value;
    }

    /**
     * Stores a fresh ArrayList copy only when the lists differ, so later edits to the caller's
     * list do not reach the record; passing null stores null.
     */
    public final void setTokens(List list) {
        context.getExecutor().checkOnWorkerThread();
        // When the lists are equal nothing is copied and the old list object stays in place.
        if(AppUtils.isEqualNullSafe(tokens, list) == false) {
            dirty = true;
            tokens = list != null ? new ArrayList(list) : null;
        }
    }

    public final void setVisible(boolean value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= visible != value;
        visible = value;
    }

    public final void setPageViews(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= pageViews != value;
        pageViews = value;
    }

    /**
     * Adds one to eventCount without going through setEventCount, so its non-negative check is not
     * applied here.
     */
    public final void incrementEventCount()
    {
            context.getExecutor().checkOnWorkerThread();
            long l = eventCount + 1L;
            // The count is capped at 0x7fffffff (2147483647): from 2147483647 the next value
            // 2147483648 exceeds it, so a warning is logged and the count restarts at 0.
            if(l > 0x7fffffffL)
            {
                LogEntryHelper logger = context.getLogger().warnLogger;
                // The package name is passed through AppLogger.wrapSensitive before it reaches the
                // warning logger.
                Object wrappedName = AppLogger.wrapSensitive(packageName);

                logger.logWithValue(XorStrings.decodeXor("", ""), wrappedName);

                l = 0L;
            }

            // Marked dirty unconditionally; the new value differs from the old one in every case,
            // including the reset to 0.
            dirty = true;
            eventCount = l;
            return;

    }

    public final boolean getEnabled() {
        context.getExecutor().checkOnWorkerThread();
        return enabled;
    }

    public final boolean getOptedOut() {
        context.getExecutor().checkOnWorkerThread();
        return optedOut;
    }

    public final boolean getVisible() {
        context.getExecutor().checkOnWorkerThread();
        return visible;
    }

    public final long getTimestamp() {
        context.getExecutor().checkOnWorkerThread();
        return timestamp;
    }

    public final long getSessionStart() {
        context.getExecutor().checkOnWorkerThread();
        return sessionStart;
    }

    public final long getSessionLength()  {
        context.getExecutor().checkOnWorkerThread();
        return sessionLength;
    }

    public final long getLastReadTime()  {
        context.getExecutor().checkOnWorkerThread();
        return lastReadTime;
    }

    public final long getLastEventTime() {
        context.getExecutor().checkOnWorkerThread();
        return lastEventTime;
    }

    public final long getLaunchCount() {
        context.getExecutor().checkOnWorkerThread();
        return launchCount;
    }

    public final long getDayCount() {
        context.getExecutor().checkOnWorkerThread();
        return dayCount;
    }

    public final long getEventCount() {
        context.getExecutor().checkOnWorkerThread();
        return eventCount;
    }

    public final long getSessionCount() {
        context.getExecutor().checkOnWorkerThread();
        return sessionCount;
    }

    public final long getPageViews() {
        context.getExecutor().checkOnWorkerThread();
        return pageViews;
    }

    public final String getAdUnitName() {
        context.getExecutor().checkOnWorkerThread();
        return adUnitName;
    }

    /**
     * Returns the current id and clears the stored one through the setter, so a second call
     * returns null; getInstanceToken reads the id without clearing it.
     */
    public final String consumeAppInstanceId() {
        context.getExecutor().checkOnWorkerThread();
        String s = appInstanceId;
        setAppInstanceId(null);
        return s;
    }

    public final String getPackageName() {
        context.getExecutor().checkOnWorkerThread();
        return packageName;
    }

    public final String getGmpAppId() {
        context.getExecutor().checkOnWorkerThread();
        return gmpAppId;
    }

    public final String getLanguage() {
        context.getExecutor().checkOnWorkerThread();
        return language;
    }

    public final String getCountry() {
        context.getExecutor().checkOnWorkerThread();
        return country;
    }

    public final String getAppName() {
        context.getExecutor().checkOnWorkerThread();
        return appName;
    }

    public final String getAppVersion() {
        context.getExecutor().checkOnWorkerThread();
        return appVersion;
    }

    public final String getAdId() {
        context.getExecutor().checkOnWorkerThread();
        return adId;
    }

    /**
     * Returns the stored list itself, so changing it in place alters the record without raising
     * dirty.
     */
    public final List getTokens() {
        context.getExecutor().checkOnWorkerThread();
        return tokens;
    }

    /**
     * Rejects a null context and an empty package name before any field is assigned.
     */
    public AppRecord(MeasurementSystem context, String packageName)
    {
        Checks.checkNotNull(context);
        Checks.checkNotEmpty(packageName);
        this.context = context;
        this.owner = context;
        this.packageName = packageName;
        // Runs last, after context is assigned, because the executor is reached through that
        // field.
        context.getExecutor().checkOnWorkerThread();
    }

    public final void setAppStore(String value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(appStore, value);
        appStore = value;
    }

    public final String getAppStore() {
        context.getExecutor().checkOnWorkerThread();
        return appStore;
    }

    public final void setTrackingId(String value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(trackingId, value);
        trackingId = value;
    }

    public final String getTrackingId() {
        context.getExecutor().checkOnWorkerThread();
        return trackingId;
    }

    public final void setSdkVersion(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= sdkVersion != value;
        sdkVersion = value;
    }

    public final long getSdkVersion() {
        context.getExecutor().checkOnWorkerThread();
        return sdkVersion;
    }

    public final void setInstanceVersion(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= instanceVersion != value;
        instanceVersion = value;
    }

    public final long getInstanceVersion() {
        context.getExecutor().checkOnWorkerThread();
        return instanceVersion;
    }

    public final void setUploadCount(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= uploadCount != value;
        uploadCount = value;
    }

    public final long getUploadCount() {
        context.getExecutor().checkOnWorkerThread();
        return uploadCount;
    }

    public final void setUploadStartIndex(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= uploadStartIndex != value;
        uploadStartIndex = value;
    }

    public final long getUploadStartIndex() {
        context.getExecutor().checkOnWorkerThread();
        return uploadStartIndex;
    }

    public final void setUploadEndIndex(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= uploadEndIndex != value;
        uploadEndIndex = value;
    }

    public final long getUploadEndIndex() {
        context.getExecutor().checkOnWorkerThread();
        return uploadEndIndex;
    }

    public final void setLastFetchTime(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= lastFetchTime != value;
        lastFetchTime = value;
    }

    public final long getLastFetchTime() {
        context.getExecutor().checkOnWorkerThread();
        return lastFetchTime;
    }

    public final void setLastFailedFetchTime(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= lastFailedFetchTime != value;
        lastFailedFetchTime = value;
    }

    public final long getLastFailedFetchTime() {
        context.getExecutor().checkOnWorkerThread();
        return lastFailedFetchTime;
    }

    public final void setBundleStartTime(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= bundleStartTime != value;
        bundleStartTime = value;
    }

    public final long getBundleStartTime() {
        context.getExecutor().checkOnWorkerThread();
        return bundleStartTime;
    }

    public final void setBundleEndTime(long value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= bundleEndTime != value;
        bundleEndTime = value;
    }

    public final long getBundleEndTime() {
        context.getExecutor().checkOnWorkerThread();
        return bundleEndTime;
    }

    /**
     * Writes adsEnabled despite its name; the null-safe comparison lets TRUE, FALSE and null each
     * count as a distinct change.
     */
    public final void setCollectionFlag(Boolean value) {
        context.getExecutor().checkOnWorkerThread();
        dirty |= !AppUtils.isEqualNullSafe(adsEnabled, value);
        adsEnabled = value;
    }

    public final String getInstanceToken() {
        context.getExecutor().checkOnWorkerThread();
        return appInstanceId;
    }

    public final long getFirstOpenTimestamp() {
        context.getExecutor().checkOnWorkerThread();
        return firstOpenTime;
    }

    /**
     * Reads lastLaunchTime, a field with no setter here, so its value comes only from direct
     * writes.
     */
    public final long getLastOpenTimestamp() {
        context.getExecutor().checkOnWorkerThread();
        return lastLaunchTime;
    }

    // Another name its callers use for getTimestamp() (the app version code).
    public final long getAppVersionCode() {
        return getTimestamp();
    }

    // Another name its callers use for setTimestamp(long).
    public final void setAppVersionCode(long value) {
        setTimestamp(value);
    }

    // Another name its callers use for setAppInstanceId(String).
    public final void setInstanceToken(String value) {
        setAppInstanceId(value);
    }

    // Another name its callers use for setAdId(String).
    public final void setAdvertisingIdHash(String value) {
        setAdId(value);
    }

    // Another name its callers use for setEnabled(boolean).
    public final void setMeasurementEnabled(boolean value) {
        setEnabled(value);
    }

    // Another name its callers use for getEnabled().
    public final boolean isEnabled() {
        return getEnabled();
    }
}
