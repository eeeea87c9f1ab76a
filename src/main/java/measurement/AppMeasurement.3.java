package measurement;

import app.analytics.AbSettings;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.text.TextUtils;
import app.service.remote.Checks;
import app.compat.PackageInfoProvider;
import connection.ConnectionManager;
import java.util.List;
import java.util.Map;
import time.DefaultClock;
import app.util.XorStrings;

public final class AppMeasurement implements TaskManager {
    public TimedEvent timedEvent;
    public String appId;
    public SqliteStore database;
    public EventNormalizer eventNormalizer;
    public AdvertisingIdTracker adIdTracker;
    public ServiceBinder serviceBinder;
    public boolean alarmArmed;
    public List batchList;
    public final MeasurementSystem appConfig;
    public long lastRunTime;
    public final ServiceOwner serviceOwner;
    public final ResponseCache responseCache;
    public final Map appStates;
    public final Map eventCache;

    public final void processUpdate(AppInfoParcel request) {
        this.getExecutor().stop();
        requireStarted();
        Checks.checkNotNull(request);
        Checks.checkNotEmpty(request.appId);
        if (hasTrackingData(request)) {
            SqliteStore storeRef = this.database;
            requireInitialized(storeRef);
            EntityRecord savedEntry = storeRef.loadEntry(request.appId);
            if (savedEntry != null && TextUtils.isEmpty(savedEntry.getAdId()) && !TextUtils.isEmpty(request.appInstanceId)) {
                // The stored record has no ad id but the request brings one.
                savedEntry.setSessionStart(0L);
                SqliteStore storeRef2 = this.database;
                requireInitialized(storeRef2);
                storeRef2.saveEntry(savedEntry);
                ResponseCache responseCache = this.responseCache;
                requireInitialized(responseCache);
                responseCache.removeResponse(request.appId);
            }
            if (!request.measurementEnabled) {
                upsertAppRecord(request);
                return;
            }
            long nowTime = request.trialStartTime;
            if (nowTime == 0L) {
                nowTime = ((DefaultClock) getClock()).currentTimeMillis();
            }
            this.appConfig.getSettingsStore().getSessionStore();
            int consentCode = request.consentType;
            if (consentCode != 0 && consentCode != 1) {
                Object consentIdentifier = AppLogger.wrapSensitive(request.appId);
                Integer consentValue = consentCode;
                getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("",
                        ""), consentIdentifier, consentValue);
                consentCode = 0;
            }
            SqliteStore storeTxn = this.database;
            requireInitialized(storeTxn);
            storeTxn.beginTransaction2();
            try {
                SqliteStore txnStore = this.database;
                requireInitialized(txnStore);
                UserAttribute existingInstall = txnStore.loadValue(request.appId, XorStrings.decodeXor("", ""));
                if (existingInstall == null || XorStrings.decodeXor("", "").equals(existingInstall.origin)) {
                    Boolean defaultsFlag = request.defaultEventsEnabled;
                    if (defaultsFlag != null) {
                        UserPropertyParcel consentProp = new UserPropertyParcel(XorStrings.decodeXor("", ""), nowTime,
                                Long.valueOf(defaultsFlag.booleanValue() ? 1L : 0L), XorStrings.decodeXor("", ""));
                        if (existingInstall == null || !existingInstall.value.equals(consentProp.longValue)) {
                            storeUserProperty(consentProp, request);
                        }
                    } else if (existingInstall != null) {
                        setUserProperty(XorStrings.decodeXor("", ""), request);
                    }
                }
                SqliteStore deleter = this.database;
                requireInitialized(deleter);
                String targetApp = request.appId;
                Checks.checkNotNull(targetApp);
                EntityRecord existingApp = deleter.loadEntry(targetApp);
                if (existingApp != null && getUtils().isValueChanged(request.appInstanceId, existingApp.getAdId(), request.appStore, existingApp.getCountry())) {
                    getLogger().getWarnLogger().logWithValue(XorStrings.decodeXor("",
                            ""), AppLogger.wrapSensitive(existingApp.getPackageName()));
                    SqliteStore cleaner = this.database;
                    requireInitialized(cleaner);
                    String packageToWipe = existingApp.getPackageName();
                    cleaner.checkInitialized();
                    cleaner.checkOnWorkerThread();
                    Checks.checkNotEmpty(packageToWipe);
                    try {
                        SQLiteDatabase db = cleaner.writableDatabase();
                        String[] whereArgs = {packageToWipe};
                        int removed = db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs)
                                + db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs)
                                + db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs)
                                + db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs)
                                + db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs)
                                + db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs)
                                + db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs)
                                + db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs)
                                + db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs)
                                + db.delete(XorStrings.decodeXor("", ""),
                                XorStrings.decodeXor("", ""), whereArgs);
                        AbSettings.init();
                        if (cleaner.system.getFeatures().isEnabled(null, CacheSpecs.primeSpecO)) {
                            removed += db.delete(XorStrings.decodeXor("", ""),
                                    XorStrings.decodeXor("", ""), whereArgs);
                        }
                        if (removed > 0) {
                            cleaner.system.getLogger().getDebugLogger().logWithTwoValues(XorStrings.decodeXor("",
                                    ""), packageToWipe, removed);
                        }
                    } catch (SQLiteException deleteException) {
                        cleaner.system.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("",
                                ""), AppLogger.wrapSensitive(packageToWipe), deleteException);
                    }
                    existingApp = null;
                }
                if (existingApp != null) {
                    boolean versionCodeChanged = existingApp.getAppVersionCode() != -2147483648L
                            && existingApp.getAppVersionCode() != request.appVersionCode;
                    String previousVersion = existingApp.getAppVersion();
                    if ((existingApp.getAppVersionCode() == -2147483648L && previousVersion != null
                            && !previousVersion.equals(request.appVersion)) | versionCodeChanged) {
                        Bundle updateBundle = new Bundle();
                        updateBundle.putString(XorStrings.decodeXor("", ""), previousVersion);
                        handleEvent(new Event(XorStrings.decodeXor("", ""), new EventParams2(updateBundle),
                                XorStrings.decodeXor("", ""), nowTime), request);
                    }
                }
                upsertAppRecord(request);
                RowStats rowSnapshot;
                boolean consentGiven;
                if (consentCode == 0) {
                    SqliteStore storeLocal = this.database;
                    requireInitialized(storeLocal);
                    rowSnapshot = storeLocal.loadSummary(request.appId, XorStrings.decodeXor("", ""));
                    consentGiven = false;
                } else {
                    SqliteStore storeLocal = this.database;
                    requireInitialized(storeLocal);
                    rowSnapshot = storeLocal.loadSummary(request.appId, XorStrings.decodeXor("", ""));
                    consentGiven = true;
                }
                Event outgoingEvent;
                if (rowSnapshot == null) {
                    // Round up to the start of the next hour.
                    long hourStart = (nowTime / 3600000L + 1L) * 3600000L;
                    if (!consentGiven) {
                        storeUserProperty(new UserPropertyParcel(XorStrings.decodeXor("", ""), nowTime, Long.valueOf(hourStart),
                                XorStrings.decodeXor("", "")), request);
                        getExecutor().stop();
                        ServiceBinder binder = this.serviceBinder;
                        Checks.checkNotNull(binder);
                        String bindAppId = request.appId;
                        if (bindAppId != null && !bindAppId.isEmpty()) {
                            binder.system.getExecutor().stop();
                            if (!binder.isServiceAvailable()) {
                                binder.system.getLogger().getInfoLogger().log(XorStrings.decodeXor("",
                                        ""));
                            } else {
                                BindConnection connection = new BindConnection(binder, bindAppId);
                                binder.system.getExecutor().stop();
                                Intent intent = new Intent(XorStrings.decodeXor("",
                                        ""));
                                intent.setComponent(new ComponentName(XorStrings.decodeXor("",
                                        ""),
                                        XorStrings.decodeXor("",
                                        "")));
                                PackageManager packageManager = binder.system.getContext().getPackageManager();
                                if (packageManager == null) {
                                    binder.system.getLogger().getInternalErrorLogger().log(XorStrings.decodeXor("",
                                            ""));
                                } else {
                                    List<ResolveInfo> services = packageManager.queryIntentServices(intent, 0);
                                    if (services != null && !services.isEmpty()) {
                                        ServiceInfo serviceInfo = services.get(0).serviceInfo;
                                        if (serviceInfo != null) {
                                            String packageName = serviceInfo.packageName;
                                            if (serviceInfo.name != null && XorStrings.decodeXor("",
                                                    "").equals(packageName) && binder.isServiceAvailable()) {
                                                Intent bindIntent = new Intent(intent);
                                                try {
                                                    boolean bound = ConnectionManager.getInstance().bindService(binder.system.getContext(), bindIntent, connection, 1);
                                                    binder.system.getLogger().getDebugLogger().logWithValue(XorStrings.decodeXor("",
                                                            ""), bound ? XorStrings.decodeXor("", "") : XorStrings.decodeXor("", ""));
                                                } catch (RuntimeException bindException) {
                                                    binder.system.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("",
                                                            ""), bindException.getMessage());
                                                }
                                            } else {
                                                binder.system.getLogger().getWarnLogger().log(XorStrings.decodeXor("",
                                                        ""));
                                            }
                                        }
                                    } else {
                                        binder.system.getLogger().getInfoLogger().log(XorStrings.decodeXor("",
                                                ""));
                                    }
                                }
                            }
                        } else {
                            binder.system.getLogger().getInternalErrorLogger().log(XorStrings.decodeXor("",
                                    ""));
                        }
                        getExecutor().stop();
                        requireStarted();
                        Bundle metricBundle = new Bundle();
                        metricBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                        metricBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                        metricBundle.putLong(XorStrings.decodeXor("", ""), 0L);
                        metricBundle.putLong(XorStrings.decodeXor("", ""), 0L);
                        metricBundle.putLong(XorStrings.decodeXor("", ""), 0L);
                        metricBundle.putLong(XorStrings.decodeXor("", ""), 0L);
                        metricBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                        if (request.anonymousMode) {
                            metricBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                        }
                        String metricAppId = request.appId;
                        Checks.checkNotNull(metricAppId);
                        SqliteStore counterStore = this.database;
                        requireInitialized(counterStore);
                        Checks.checkNotEmpty(metricAppId);
                        counterStore.checkOnWorkerThread();
                        counterStore.checkInitialized();
                        long metricCount = counterStore.incrementCounter(metricAppId, XorStrings.decodeXor("", ""));
                        if (this.appConfig.getContext().getPackageManager() == null) {
                            getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("",
                                    ""), AppLogger.wrapSensitive(metricAppId));
                        } else {
                            PackageInfo packageInfo;
                            try {
                                packageInfo = PackageInfoProvider.from(this.appConfig.getContext()).getPackageInfo(metricAppId, 0);
                            } catch (PackageManager.NameNotFoundException notFound) {
                                getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("",
                                        ""), AppLogger.wrapSensitive(metricAppId), notFound);
                                packageInfo = null;
                            }
                            if (packageInfo != null) {
                                long firstInstallTime = packageInfo.firstInstallTime;
                                if (firstInstallTime != 0L) {
                                    boolean isFirstInstall;
                                    if (firstInstallTime != packageInfo.lastUpdateTime) {
                                        if (getFeatures().isEnabled(null, CacheSpecs.primeSpecD)) {
                                            if (metricCount == 0L) {
                                                metricBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                                            }
                                        } else {
                                            metricBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                                        }
                                        isFirstInstall = false;
                                    } else {
                                        isFirstInstall = true;
                                    }
                                    storeUserProperty(new UserPropertyParcel(XorStrings.decodeXor("", ""), nowTime,
                                            Long.valueOf(isFirstInstall ? 1L : 0L), XorStrings.decodeXor("", "")),
                                            request);
                                }
                            }
                            ApplicationInfo appInfo = null;
                            try {
                                appInfo = PackageInfoProvider.from(this.appConfig.getContext()).getApplicationInfo(metricAppId, 0);
                            } catch (PackageManager.NameNotFoundException notFound) {
                                getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("",
                                        ""), AppLogger.wrapSensitive(metricAppId), notFound);
                            }
                            if (appInfo != null) {
                                if ((appInfo.flags & 1) != 0) {
                                    metricBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                                }
                                if ((appInfo.flags & 0x80) != 0) {
                                    metricBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                                }
                            }
                        }
                        if (metricCount >= 0L) {
                            metricBundle.putLong(XorStrings.decodeXor("", ""), metricCount);
                        }
                        outgoingEvent = new Event(XorStrings.decodeXor("", ""), new EventParams2(metricBundle),
                                XorStrings.decodeXor("", ""), nowTime);
                    } else {
                        storeUserProperty(new UserPropertyParcel(XorStrings.decodeXor("", ""), nowTime, Long.valueOf(hourStart),
                                XorStrings.decodeXor("", "")), request);
                        getExecutor().stop();
                        requireStarted();
                        Bundle fallbackBundle = new Bundle();
                        fallbackBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                        fallbackBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                        fallbackBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                        if (request.anonymousMode) {
                            fallbackBundle.putLong(XorStrings.decodeXor("", ""), 1L);
                        }
                        outgoingEvent = new Event(XorStrings.decodeXor("", ""), new EventParams2(fallbackBundle),
                                XorStrings.decodeXor("", ""), nowTime);
                    }
                    dispatchEvent(outgoingEvent, request);
                } else if (request.adsEnabled) {
                    Bundle consentBundle = new Bundle();
                    outgoingEvent = new Event(XorStrings.decodeXor("", ""), new EventParams2(consentBundle),
                            XorStrings.decodeXor("", ""), nowTime);
                    dispatchEvent(outgoingEvent, request);
                }
                SqliteStore commitStore = this.database;
                requireInitialized(commitStore);
                commitStore.markTransactionSuccessful();
            } finally {
                SqliteStore endStore = this.database;
                requireInitialized(endStore);
                endStore.endTransaction2();
            }
        }
    }

    public final void setSession(String sessionId, TimedEvent timedEvent) {
        this.getExecutor().stop();
        if (this.appId == null || this.appId.equals(sessionId) || timedEvent != null) {
            this.appId = sessionId;
            this.timedEvent = timedEvent;
        }
    }
}
