/*
 * Immutable snapshot of an app's identity, consent flags and timing values that can be written
 * into a Parcel. writeToParcel wraps all fields between a placeholder header and a length fix-up.
 * Strings are written through AppUtils with an explicit field number, and each primitive is
 * written as one fixed header int followed by its value. The nullable Boolean and the list are
 * written only when present. One constructor checks and normalizes input for new snapshots, the
 * other copies every value unchanged. Both end by filling the alias fields from the primary ones.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

import app.parcel.ParcelBase;
import app.service.remote.Checks;
import app.support.AppUtils;

public final class AppInfoParcel extends ParcelBase {
    /**
     * Parcelable requires a static CREATOR; here it is a ParcelableRequestCreator.
     */
    public static final Parcelable.Creator<AppInfoParcel> CREATOR = new ParcelableRequestCreator();

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The returned position is where the overall length is filled in by the finishLengthPrefix
        // call at the end. The two calls must stay paired, and that call must remain the last
        // write.
        int start = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        // The second argument of writeString is the field number, which rises through the method:
        // 2 to 5 here, then 8, 12, 19 and 24 to 27.
        AppUtils.writeString(parcel, 2, this.appId, false);
        AppUtils.writeString(parcel, 3, this.appInstanceId, false);
        AppUtils.writeString(parcel, 4, this.gmpAppId, false);
        AppUtils.writeString(parcel, 5, this.appVersion, false);
        long install = this.installTime;
        // Each primitive is preceded by exactly one header int. Headers in the 524xxx group are
        // always followed by writeLong, and headers in the 262xxx group by writeInt. Keep each
        // header with its value type when editing.
        parcel.writeInt(524294);
        parcel.writeLong(install);
        long lastOpen = this.lastOpenTime;
        parcel.writeInt(524295);
        parcel.writeLong(lastOpen);
        AppUtils.writeString(parcel, 8, this.appName, false);
        boolean measurement = this.measurementEnabled;
        parcel.writeInt(262153);
        // Booleans are written as the int 1 for true and 0 for false.
        parcel.writeInt(measurement ? 1 : 0);
        boolean ads = this.adsEnabled;
        parcel.writeInt(262154);
        parcel.writeInt(ads ? 1 : 0);
        long firstOpen = this.firstOpenTime;
        parcel.writeInt(524299);
        parcel.writeLong(firstOpen);
        AppUtils.writeString(parcel, 12, this.developerConsent, false);
        long legacy = this.legacyTimestamp;
        parcel.writeInt(524301);
        parcel.writeLong(legacy);
        long trial = this.trialStartTime;
        parcel.writeInt(524302);
        parcel.writeLong(trial);
        int consent = this.consentType;
        parcel.writeInt(262159);
        parcel.writeInt(consent);
        boolean limitAd = this.limitAdTracking;
        parcel.writeInt(262160);
        parcel.writeInt(limitAd ? 1 : 0);
        boolean anonymous = this.anonymousMode;
        parcel.writeInt(262162);
        parcel.writeInt(anonymous ? 1 : 0);
        AppUtils.writeString(parcel, 19, this.appStore, false);
        Boolean defaultEvents = this.defaultEventsEnabled;
        // A null Boolean writes no header and no value, so a reader can tell "unset" from false.
        if (defaultEvents != null) {
            parcel.writeInt(262165);
            parcel.writeInt(defaultEvents.booleanValue() ? 1 : 0);
        }
        long timeZone = this.timeZoneOffset;
        parcel.writeInt(524310);
        parcel.writeLong(timeZone);
        List list = this.eventNames;
        // The list gets its own placeholder and length, like the outer object, so its size is
        // recorded. A null list is omitted entirely.
        if (list != null) {
            int listStart = AppUtils.writeHeaderPlaceholder(parcel, 23);
            parcel.writeStringList(list);
            AppUtils.finishLengthPrefix(parcel, listStart);
        }
        AppUtils.writeString(parcel, 24, this.sessionKey, false);
        AppUtils.writeString(parcel, 25, this.attributionAppId, false);
        AppUtils.writeString(parcel, 26, this.firstOpenSource, false);
        AppUtils.writeString(parcel, 27, this.appStoreReferrer, false);
        boolean adId = this.adIdEnabled;
        parcel.writeInt(262172);
        parcel.writeInt(adId ? 1 : 0);
        long lastTracked = this.lastTrackedTime;
        parcel.writeInt(524317);
        parcel.writeLong(lastTracked);
        AppUtils.finishLengthPrefix(parcel, start);
    }

    /**
     * The parameter order differs from the other constructor: firstOpen is fourth here and tenth
     * there. adv fills adsEnabled, installerStore fills appStoreReferrer and nanotime fills
     * lastTrackedTime. This overload takes 24 arguments and the other 26, so check positions when
     * calling.
     */
    public AppInfoParcel(String appId, String appInstanceId, String gmpAppId, long firstOpen, String appVersion, long install, long lastOpen, String appName, boolean measurementEnabled, boolean adv, String developerConsent, long trial, int consent, boolean limitAd, boolean anonymous, String appStore, Boolean defaultEvents, long timeZone, List eventNames, String attributionid, String firstOpenSource, String installerStore, boolean adid, long nanotime) {
        // appId is required to be non-empty before anything is stored.
        Checks.checkNotEmpty(appId);
        this.appId = appId;
        // An empty or null instance id is stored as null; any non-empty value is kept as given.
        this.appInstanceId = true != TextUtils.isEmpty(appInstanceId) ? appInstanceId : null;
        this.gmpAppId = gmpAppId;
        this.firstOpenTime = firstOpen;
        this.appVersion = appVersion;
        this.installTime = install;
        this.lastOpenTime = lastOpen;
        this.appName = appName;
        this.measurementEnabled = measurementEnabled;
        this.adsEnabled = adv;
        this.developerConsent = developerConsent;
        // This constructor always sets legacyTimestamp to 0 and sessionKey to null. Only the other
        // constructor can set them.
        this.legacyTimestamp = 0;
        this.trialStartTime = trial;
        this.consentType = consent;
        this.limitAdTracking = limitAd;
        this.anonymousMode = anonymous;
        this.appStore = appStore;
        this.defaultEventsEnabled = defaultEvents;
        this.timeZoneOffset = timeZone;
        this.eventNames = eventNames;
        this.sessionKey = null;
        this.attributionAppId = attributionid;
        this.firstOpenSource = firstOpenSource;
        this.appStoreReferrer = installerStore;
        this.adIdEnabled = adid;
        this.lastTrackedTime = nanotime;
        // These aliases read the primary fields just assigned, so they always hold the same
        // values. sessionToken is therefore null for objects built by this constructor.
        this.id = this.gmpAppId;
        this.alternateId = this.appStore;
        this.trackingId = this.appStore;
        this.secondaryTrackingId = this.firstOpenSource;
        this.appVersionCode = this.firstOpenTime;
        this.adIdReportingEnabled = this.adIdEnabled;
        this.sessionToken = this.sessionKey;
        this.sdkVersion = this.installTime;
        this.instanceVersion = this.lastOpenTime;
        this.consentSettings = this.attributionAppId;
        this.collectionFlag = this.defaultEventsEnabled;
        this.runtimeVersion = this.lastTrackedTime;
    }

    /**
     * Copies every argument as given with no checks, so an empty appId or an empty appInstanceId
     * is kept as is.
     */
    public AppInfoParcel(String appId, String appInstanceId, String gmpAppId, String appVersion, long installTime, long lastOpenTime, String appName, boolean measurementEnabled, boolean adsEnabled, long firstOpenTime, String developerConsent, long legacyTimestamp, long trialStartTime, int consentType, boolean limitAdTracking, boolean anonymousMode, String appStore, Boolean defaultEventsEnabled, long timeZoneOffset, List eventNames, String sessionKey, String attributionAppId, String firstOpenSource, String appStoreReferrer, boolean adIdEnabled, long lastTrackedTime) {
        this.appId = appId;
        this.appInstanceId = appInstanceId;
        this.gmpAppId = gmpAppId;
        this.firstOpenTime = firstOpenTime;
        this.appVersion = appVersion;
        this.installTime = installTime;
        this.lastOpenTime = lastOpenTime;
        this.appName = appName;
        this.measurementEnabled = measurementEnabled;
        this.adsEnabled = adsEnabled;
        this.developerConsent = developerConsent;
        this.legacyTimestamp = legacyTimestamp;
        this.trialStartTime = trialStartTime;
        this.consentType = consentType;
        this.limitAdTracking = limitAdTracking;
        this.anonymousMode = anonymousMode;
        this.appStore = appStore;
        this.defaultEventsEnabled = defaultEventsEnabled;
        this.timeZoneOffset = timeZoneOffset;
        this.eventNames = eventNames;
        this.sessionKey = sessionKey;
        this.attributionAppId = attributionAppId;
        this.firstOpenSource = firstOpenSource;
        this.appStoreReferrer = appStoreReferrer;
        this.adIdEnabled = adIdEnabled;
        this.lastTrackedTime = lastTrackedTime;
        this.id = this.gmpAppId;
        this.alternateId = this.appStore;
        this.trackingId = this.appStore;
        this.secondaryTrackingId = this.firstOpenSource;
        this.appVersionCode = this.firstOpenTime;
        this.adIdReportingEnabled = this.adIdEnabled;
        this.sessionToken = this.sessionKey;
        this.sdkVersion = this.installTime;
        this.instanceVersion = this.lastOpenTime;
        this.consentSettings = this.attributionAppId;
        this.collectionFlag = this.defaultEventsEnabled;
        this.runtimeVersion = this.lastTrackedTime;
    }

    public final String appId;
    public final String appInstanceId;
    public final String gmpAppId;
    public final long firstOpenTime;
    public final String appVersion;
    public final long installTime;
    public final long lastOpenTime;
    public final String appName;
    public final boolean measurementEnabled;
    public final boolean adsEnabled;
    public final String developerConsent;
    @Deprecated
    public final long legacyTimestamp;
    public final long trialStartTime;
    public final int consentType;
    public final boolean limitAdTracking;
    public final boolean anonymousMode;
    public final String appStore;
    public final Boolean defaultEventsEnabled;
    public final long timeZoneOffset;
    /**
     * The caller's List is stored by reference, so later changes to that list show up in this
     * object and in what writeToParcel writes.
     */
    public final List eventNames;
    public final String sessionKey;
    public final String attributionAppId;
    public final String firstOpenSource;
    public final String appStoreReferrer;
    public final boolean adIdEnabled;
    public final long lastTrackedTime;
    // Another name its callers use for gmpAppId.
    public final String id;
    // Another name its callers use for appStore.
    public final String alternateId;
    // Another name its callers use for appStore.
    public final String trackingId;
    // Another name its callers use for firstOpenSource.
    public final String secondaryTrackingId;
    // Another name its callers use for firstOpenTime.
    public final long appVersionCode;
    // Another name its callers use for adIdEnabled.
    public final boolean adIdReportingEnabled;
    // Another name its callers use for sessionKey.
    public final String sessionToken;
    // Another name its callers use for installTime.
    public final long sdkVersion;
    // Another name its callers use for lastOpenTime.
    public final long instanceVersion;
    // Another name its callers use for attributionAppId.
    public final String consentSettings;
    // Another name its callers use for defaultEventsEnabled.
    public final Boolean collectionFlag;
    // Another name its callers use for lastTrackedTime.
    public final long runtimeVersion;
}
