/*
 * Collects the host app's identity and configuration once in initAppMetadata, then combines it
 * with live consent, clock and configuration values into an AppInfoParcel in buildMetadataEvent.
 * initAppMetadata reads installer, label and version from the PackageManager, resolves the two app
 * ids from resources, loads an optional validated name list from manifest meta-data, and records
 * whether the package reports as restricted. buildMetadataEvent reads those fields through getters
 * that call ensureStarted, caches a signing-certificate hash on first use, may query a
 * reflectively loaded class for a string, and keeps a random id that rotateRandomId replaces.
 * Fields are public and changed in place by both methods, so initAppMetadata must run before the
 * getters.
 */
package app.measurement;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNull;

import app.analytics.FlagHolder;
import app.analytics.ValidatorHolder;
import app.analytics.SafeProvider;
import app.util.XorStrings;
import app.compat.CompatHelper;
import app.compat.PackageInfoProvider;
import app.service.remote.Checks;
import app.time.LoaderLocale;

public final class AppMetadata extends TimedOperation {
    /**
     * Set in buildMetadataEvent to a generated random id the first time it is null, then reused
     * for every later parcel.
     */
    public String appLabel;
    public String gmpAppId;
    public String packageName;
    public String versionName;
    /**
     * Either null or a non-empty list whose entries all passed isValidEventName; a list with any
     * invalid entry is dropped whole.
     */
    public List exemptList;
    /**
     * 0 means not computed yet, so buildMetadataEvent tries again; any other value, including -1
     * when no digest or signature was found, is cached.
     */
    public long signatureHash;
    public final long creationTimestamp;
    public String installerPackage;
    /**
     * Integer.MIN_VALUE when package info could not be read.
     */
    public int versionCode;
    public String randomId;
    /**
     * Wall-clock milliseconds of the last rotateRandomId call; 0 before any call, which skips the
     * age check.
     */
    public long randomIdSetAt = 0;
    /**
     * While non-null, stops buildMetadataEvent from rotating an expired randomId.
     */
    public String randomIdOverride = null;
    public String gaAppId;
    /**
     * 1 when PackageInfoProvider reports the package as restricted, otherwise 0; also 0 when there
     * is no PackageManager.
     */
    public int installFlag;
    // Another name its callers use for installFlag (initAppMetadata keeps the two the same).
    public int clientMode;

    /**
     * Only creationTimestamp is fixed here; the other fields keep their defaults until
     * initAppMetadata runs.
     */
    public AppMetadata(MeasurementSystem owner, long creationTimestamp) {
        super(owner);
        this.creationTimestamp = creationTimestamp;
    }

    /**
     * Each failed lookup is logged and leaves a fallback value instead of stopping the method, so
     * later fields are still filled.
     */
    @EnsuresNonNull({"appId", "appStore", "appName", "gmpAppId", "gaAppId"})
    public final void initAppMetadata() {
        String packageName = this.appContext.context.getPackageName();
        PackageManager packageManager = this.appContext.context.getPackageManager();
        String tmpAppName = XorStrings.decodeXor("", "");
        String tmpVersionName = XorStrings.decodeXor("", "");
        String tmpAppStore = XorStrings.decodeXor("", "");
        // Stays Integer.MIN_VALUE if the PackageManager is null or the package lookup throws.
        int tmpVersionCode = Integer.MIN_VALUE;
        if (packageManager == null) {
            this.appContext.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName));
        } else {
            try {
                // getInstallerPackageName throws IllegalArgumentException for an unknown package;
                // the catch logs it and keeps the earlier default.
                tmpAppStore = packageManager.getInstallerPackageName(packageName);
            } catch (IllegalArgumentException e) {
                this.appContext.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName));
            }
            // A null installer is replaced by a default, and one particular installer value is
            // mapped to an empty string.
            if (tmpAppStore == null) {
                tmpAppStore = XorStrings.decodeXor("", "");
            } else if (XorStrings.decodeXor("", "").equals(tmpAppStore)) {
                tmpAppStore = "";
            }
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(this.appContext.context.getPackageName(), 0);
                if (packageInfo != null) {
                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                    // An empty label keeps the default name rather than storing an empty string.
                    if (!TextUtils.isEmpty(applicationLabel)) {
                        tmpAppName = applicationLabel.toString();
                    }
                    tmpVersionName = packageInfo.versionName;
                    tmpVersionCode = packageInfo.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                this.appContext.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), tmpAppName);
            }
        }
        this.packageName = packageName;
        this.installerPackage = tmpAppStore;
        this.versionName = tmpVersionName;
        this.versionCode = tmpVersionCode;
        // Reset to 0 so the next buildMetadataEvent call computes the signature hash again.
        this.signatureHash = 0;
        MeasurementSystem appCtx = this.appContext;
        String appId = appCtx.packageName;
        // True only when the context's packageName is non-empty and its appVersion equals a fixed
        // constant; it decides whether gaAppId starts as that packageName.
        boolean hasGoogleAppId = !TextUtils.isEmpty(appId) && XorStrings.decodeXor("", "").equals(appCtx.appVersion);
        int consentStatus = this.appContext.getConsentStatus();
        AppLogger logger = this.appContext.getLogger();
        // The switch only picks a message and log level (status 6 warns); consentStatus matters
        // again only for the verbose id log further down.
        switch (consentStatus) {
            case 0:
                logger.verboseLogger.logMessage(XorStrings.decodeXor("", ""));
                break;
            case 1:
                logger.infoLogger.logMessage(XorStrings.decodeXor("", ""));
                break;
            case 2:
                logger.verboseLogger.logMessage(XorStrings.decodeXor("", ""));
                break;
            case 3:
                logger.infoLogger.logMessage(XorStrings.decodeXor("", ""));
                break;
            case 4:
                logger.infoLogger.logMessage(XorStrings.decodeXor("", ""));
                break;
            case 5:
                logger.verboseLogger.logMessage(XorStrings.decodeXor("", ""));
                break;
            case 6:
                logger.warnDetails.logMessage(XorStrings.decodeXor("", ""));
                break;
            case 7:
                logger.infoLogger.logMessage(XorStrings.decodeXor("", ""));
                break;
            default:
                logger.infoLogger.logMessage(XorStrings.decodeXor("", ""));
                break;
        }
        // Both ids start empty and non-null, so the getters' null checks pass even if the resource
        // lookups below throw.
        this.gmpAppId = "";
        this.gaAppId = "";

        Objects.requireNonNull(this.appContext);
        if (hasGoogleAppId) {
            this.gaAppId = this.appContext.packageName;
        }
        try {
            MeasurementSystem ctx = this.appContext;
            // An empty or missing resource string is stored as an empty gmpAppId.
            String gmpId = CompatHelper.getLocalizedString(ctx.context, XorStrings.decodeXor("", ""), ctx.appInstanceId);
            if (TextUtils.isEmpty(gmpId)) {
                gmpId = "";
            }
            this.gmpAppId = gmpId;
            // gaAppId is re-read from resources only when a gmp id exists, overwriting the
            // packageName copy; an empty appInstanceId falls back to
            // ResourceUtils.getResourcePackageName2.
            if (!TextUtils.isEmpty(gmpId)) {
                MeasurementSystem resourceCtx = this.appContext;
                String resourcePackage = resourceCtx.appInstanceId;
                Checks.checkNotNull(resourceCtx.context);
                Resources resources = resourceCtx.context.getResources();
                if (TextUtils.isEmpty(resourcePackage)) {
                    resourcePackage = ResourceUtils.getResourcePackageName2(resourceCtx.context);
                }
                this.gaAppId = ResourceUtils.getResourceString(XorStrings.decodeXor("", ""), resources, resourcePackage);
            }
            if (consentStatus == 0) {
                // Logs gmpAppId when set, otherwise gaAppId.
                this.appContext.getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), this.packageName, TextUtils.isEmpty(this.gmpAppId) ? this.gaAppId : this.gmpAppId);
            }
        } catch (IllegalStateException e) {
            // Ids assigned before the exception keep their values.
            this.appContext.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(packageName), e);
        }
        List<String> exemptList = null;
        // Cleared first so a failed or rejected lookup leaves no list from an earlier run.
        this.exemptList = null;
        Objects.requireNonNull(this.appContext);
        MetaDataFlags configStore = this.appContext.configStore;
        XorStrings.decodeXor("", "");
        Objects.requireNonNull(configStore);
        String rawKey = XorStrings.decodeXor("", "");
        Checks.checkNotEmpty(rawKey);
        // The meta-data entry holds a string-array resource id; a null bundle is logged, a missing
        // key is silent, and either way no list is loaded.
        Bundle metaData = configStore.readMetaData();
        Integer resId = null;
        if (metaData == null) {
            configStore.appContext.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
        } else if (metaData.containsKey(rawKey)) {
            resId = Integer.valueOf(metaData.getInt(rawKey));
        }
        if (resId != null) {
            try {
                // Arrays.asList gives a fixed-size list backed by the array, so exemptList can't
                // grow or shrink.
                String[] stringArray = configStore.appContext.context.getResources().getStringArray(resId.intValue());
                if (stringArray != null) {
                    exemptList = Arrays.asList(stringArray);
                }
            } catch (Resources.NotFoundException e) {
                configStore.appContext.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            }
        }
        if (exemptList != null) {
            if (exemptList.isEmpty()) {
                // An empty array is only warned about and never stored.
                this.appContext.getLogger().warnDetails.logMessage(XorStrings.decodeXor("", ""));
            } else {
                // The list is kept only when every entry passes validation.
                boolean allValid = true;
                Iterator it = exemptList.iterator();
                while (it.hasNext()) {
                    String next = (String) it.next();
                    if (!this.appContext.getUtils().isValidEventName(XorStrings.decodeXor("", ""), next)) {
                        allValid = false;
                        break;
                    }
                }
                if (allValid) {
                    this.exemptList = exemptList;
                }
            }
        }
        // Without a PackageManager the restricted check is skipped and both flags are 0.
        if (packageManager != null) {
            this.installFlag = PackageInfoProvider.forContext(this.appContext.context).isRestricted() ? 1 : 0;
            this.clientMode = this.installFlag;
        } else {
            this.installFlag = 0;
            this.clientMode = this.installFlag;
        }
    }

    @Override
    public final boolean isDisabled() {
        return true;
    }

    /**
     * Meant for use after initAppMetadata; packageName is passed to Checks.checkNotNull before
     * being returned.
     */
    public final String getPackageName() {
        ensureStarted();
        Checks.checkNotNull(this.packageName);
        return this.packageName;
    }

    /**
     * Unlike getPackageName it also calls checkThread first.
     */
    public final String getGmpAppId() {
        checkThread();
        ensureStarted();
        Checks.checkNotNull(this.gmpAppId);
        return this.gmpAppId;
    }

    /**
     * Besides building the parcel, this may set signatureHash, appLabel and randomId, so repeated
     * calls change this object.
     */
    public final AppInfoParcel buildMetadataEvent(String metaEventName) {
        String serviceResult;
        checkThread();
        String packageName = getPackageName();
        String gmpAppId = getGmpAppId();
        ensureStarted();
        String version = this.versionName;
        ensureStarted();
        long versionCode = this.versionCode;
        ensureStarted();
        Checks.checkNotNull(this.installerPackage);
        String installerPackage = this.installerPackage;
        this.appContext.configStore.getVersionCode();
        ensureStarted();
        checkThread();
        long hash = this.signatureHash;
        // A 0 hash is recomputed on every call until a non-zero value (including -1) is cached at
        // the end of this block.
        if (hash == 0) {
            MeasurementUtils utils = this.appContext.getUtils();
            Context context = this.appContext.context;
            String packageName2 = context.getPackageName();
            utils.checkThread();
            Checks.checkNotNull(context);
            Checks.checkNotEmpty(packageName2);
            PackageManager packageManager = context.getPackageManager();
            MessageDigest digest = MeasurementUtils.getDigest();
            if (digest == null) {
                utils.appContext.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                hash = -1;
            } else if (packageManager == null) {
                hash = 0;
            } else {
                try {
                    // A true checkSignature result leaves the hash at 0. Flag 64 is
                    // PackageManager.GET_SIGNATURES, which fills packageInfo.signatures for the
                    // digest.
                    if (!utils.checkSignature(context, packageName2)) {
                        PackageInfo packageInfo = PackageInfoProvider.forContext(context).getPackageInfo(utils.appContext.context.getPackageName(), 64);
                        Signature[] signatureArr = packageInfo.signatures;
                        // Only the first signature is hashed; a null or empty array logs a warning
                        // and caches -1.
                        if (signatureArr == null || signatureArr.length <= 0) {
                            utils.appContext.getLogger().warnLogger.logMessage(XorStrings.decodeXor("", ""));
                            hash = -1;
                        } else {
                            hash = MeasurementUtils.bytesToLong(digest.digest(signatureArr[0].toByteArray()));
                        }
                    } else {
                        hash = 0;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    utils.appContext.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
                    hash = 0;
                }
            }
            this.signatureHash = hash;
        }
        boolean isMeasurementEnabled = this.appContext.isConsentGranted();
        // The inverse of the event store's firstRun flag.
        boolean appIsForeground = !this.appContext.getEventStore().firstRun;
        checkThread();
        serviceResult = null;
        // Runs only with consent granted and skipServiceLookup not matching: a class is loaded by
        // name, a static method taking a Context gives an instance, and a no-argument method on it
        // gives serviceResult. Each reflection failure is logged and leaves serviceResult null; a
        // missing class is ignored silently.
        if (this.appContext.isConsentGranted()) {
            FlagHolder.INSTANCE.get().getValue();
            if (!this.appContext.configStore.checkValueMatches(null, Constants.skipServiceLookup)) {
                try {
                    Class<?> serviceClass = this.appContext.context.getClassLoader().loadClass(XorStrings.decodeXor("", ""));
                    if (serviceClass != null) {
                        Object instance = null;
                        try {
                            instance = serviceClass.getDeclaredMethod(XorStrings.decodeXor("", ""), Context.class).invoke(null, this.appContext.context);
                        } catch (Exception e) {
                            this.appContext.getLogger().warnSummary.logMessage(XorStrings.decodeXor("", ""));
                        }
                        if (instance != null) {
                            try {
                                serviceResult = (String) serviceClass.getDeclaredMethod(XorStrings.decodeXor("", "")).invoke(instance);
                            } catch (Exception e) {
                                this.appContext.getLogger().warnDetails.logMessage(XorStrings.decodeXor("", ""));
                            }
                        }
                    }
                } catch (ClassNotFoundException e) {
                }
            } else {
                this.appContext.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
            }
        }
        long paidPlanExpirationTime = this.appContext.getEventStore().maxAge.get();
        // Stored value 0 means none; otherwise the smaller time wins, e.g. start 5000 and stored
        // 3000 give 3000, stored 0 gives 5000.
        long startTime = paidPlanExpirationTime == 0 ? this.appContext.startTime : Math.min(this.appContext.startTime, paidPlanExpirationTime);
        ensureStarted();
        int installType = this.installFlag;
        boolean isCollectEnabled = this.appContext.configStore.isDefaultTrue();
        PreferencesStore data = this.appContext.getEventStore();
        data.checkThread();
        boolean prefFlag = data.getPreferences().getBoolean(XorStrings.decodeXor("", ""), false);
        ensureStarted();
        String gaAppId = this.gaAppId;
        Boolean adIdGranted = this.appContext.configStore.readBoolean(XorStrings.decodeXor("", ""));
        // Inverts the stored setting and stays null when it is absent, e.g. true gives false.
        Boolean adsMetric = adIdGranted == null ? null : !adIdGranted.booleanValue();
        long creationTimestamp = this.creationTimestamp;
        List list = this.exemptList;
        String storedSource = this.appContext.getEventStore().getStoredSource().toCode();
        if (this.appLabel == null) {
            this.appLabel = this.appContext.getUtils().generateRandomId();
        }
        String appLabel = this.appLabel;
        ValidatorHolder.ensureReady();
        String randomId;
        // With randomIdEnabled matching, an existing id older than 86,400,000 ms (one day) is
        // replaced unless randomIdOverride is set, e.g. 25 hours old is replaced and 23 kept; a
        // null id is always regenerated. Otherwise randomId is sent as null.
        if (this.appContext.configStore.checkValueMatches(null, Constants.randomIdEnabled)) {
            checkThread();
            if (this.randomIdSetAt != 0) {
                Objects.requireNonNull((LoaderLocale) this.appContext.clock);
                long duration = System.currentTimeMillis() - this.randomIdSetAt;
                if (this.randomId != null && duration > 86400000L && this.randomIdOverride == null) {
                    rotateRandomId();
                }
            }
            if (this.randomId == null) {
                rotateRandomId();
            }
            randomId = this.randomId;
        } else {
            randomId = null;
        }
        MetaDataFlags metaDataFlags = this.appContext.configStore;
        MeasurementSystem appContext2 = metaDataFlags.appContext;
        Boolean limitedAdTrackingEnabled = metaDataFlags.readBoolean(XorStrings.decodeXor("", ""));
        // A missing setting counts as false.
        boolean isAdLimitedTrackingEnabled = limitedAdTrackingEnabled == null ? false : limitedAdTrackingEnabled.booleanValue();
        SafeProvider.verify();
        long targetSdkVersion;
        // Read from ApplicationInfo only when targetSdkEnabled matches; a null info or unknown
        // package gives 0.
        if (this.appContext.configStore.checkValueMatches(null, Constants.targetSdkEnabled)) {
            ComponentBase component = this.appContext.getUtils();
            String packageName3 = getPackageName();
            try {
                ApplicationInfo info = PackageInfoProvider.forContext(component.appContext.context).getApplicationInfo(packageName3, 0);
                if (info != null) {
                    targetSdkVersion = info.targetSdkVersion;
                } else {
                    targetSdkVersion = 0;
                }
            } catch (PackageManager.NameNotFoundException e) {
                Objects.requireNonNull(component.appContext);
                component.appContext.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), packageName3);
                targetSdkVersion = 0;
            }
        } else {
            targetSdkVersion = 0;
        }
        // Argument order must match the AppInfoParcel constructor; 76003L is a fixed value sent in
        // every parcel.
        return new AppInfoParcel(packageName, gmpAppId, version, versionCode, installerPackage, 76003L, hash, metaEventName, isMeasurementEnabled, appIsForeground, serviceResult, startTime, installType, isCollectEnabled, prefFlag, gaAppId, adsMetric, creationTimestamp, list, storedSource, appLabel, randomId, isAdLimitedTrackingEnabled, targetSdkVersion);
    }

    /**
     * Uses 16 secure-random bytes read as a non-negative BigInteger (signum 1) and formatted with
     * Locale.US, or null without analytics storage consent. randomIdSetAt is reset either way, so
     * the daily timer restarts even for a null id.
     */
    public final void rotateRandomId() {
        String id;
        checkThread();
        ConsentSettings storedSource = this.appContext.getEventStore().getStoredSource();
        ConsentType type = ConsentType.ANALYTICS_STORAGE;
        if (!storedSource.isGranted(type)) {
            this.appContext.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
            id = null;
        } else {
            byte[] bytes = new byte[16];
            this.appContext.getUtils().getSecureRandom().nextBytes(bytes);
            id = String.format(Locale.US, XorStrings.decodeXor("", ""), new Object[]{new BigInteger(1, bytes)});
        }
        AppLogger logger = this.appContext.getLogger();
        Object[] args = new Object[1];
        // The log argument says only whether an id was made, never the id itself.
        if (id == null) {
            args[0] = XorStrings.decodeXor("", "");
        } else {
            args[0] = XorStrings.decodeXor("", "");
        }
        logger.debugLogger.logMessage(String.format(XorStrings.decodeXor("", ""), args));
        this.randomId = id;
        Objects.requireNonNull((LoaderLocale) this.appContext.clock);
        this.randomIdSetAt = System.currentTimeMillis();
    }

    // Another name its callers use for getPackageName().
    public final String getAppId() {
        return getPackageName();
    }

    // Another name its callers use for buildMetadataEvent(String).
    public final AppInfoParcel buildAppInfo(String metaEventName) {
        return buildMetadataEvent(metaEventName);
    }
}
