package measurement;

import app.util.XorStrings;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import app.analytics.AppInfo;
import app.analytics.EventBatch;
import app.analytics.EventLoggerHolder2;
import analytics.FeatureGate;
import app.analytics.SafeProvider;
import app.analytics.UploadRecord;
import app.analytics.ValidatorHolder;
import base.Equality;
import callback.UploadCallback;
import androidx.collection.ArrayMap;
import app.service.remote.Checks;
import time.Clock;
import timing.SystemTimeClock;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppMeasurement implements TaskManager {
    public final MeasurementSystem appConfig;
    public final UrlResolver config;
    public ServiceOwner scheduler2;
    public boolean alarmArmed;
    public FileLock fileLock;
    public FileChannel fileChannel;
    public List pendingEvents;
    public SqliteStore database;
    public AdvertisingIdTracker appAnalytics;
    public final ResponseCache appContext;
    public AlarmJobScheduler scheduler;
    public final NetworkConnectivityCheck analyticsService;
    public boolean isFetching;
    public final Map eventCache;
    public ConnectivityReceiver client;
    public AppContext bundler;
    public final Map appMetadata;
    public TimedEvent clientConfig;
    public String appId;

    public final void acquireProcessLock() {
        getExecutor().checkOnWorkerThread();
        requireStarted();
        if (this.alarmArmed) {
            return;
        }
        this.alarmArmed = true;
        getExecutor().checkOnWorkerThread();
        FileLock fileLock = this.fileLock;
        int storedVersion = 0;
        boolean locked;
        acquire: {
            if (fileLock != null && fileLock.isValid()) {
                getLogger().verboseLogger.log(XorStrings.decodeXor("", ""));
                locked = true;
                break acquire;
            }
            // Lock a file in the app's files dir so that only one process uses the storage
            Objects.requireNonNull(this.database.system);
            File filesDir = this.appConfig.context.getFilesDir();
            File lockFile = new File(filesDir, XorStrings.decodeXor("", ""));
            try {
                this.fileChannel = new RandomAccessFile(lockFile, XorStrings.decodeXor("", "")).getChannel();
                this.fileLock = this.fileChannel.tryLock();
                if (this.fileLock != null) {
                    getLogger().verboseLogger.log(XorStrings.decodeXor("", ""));
                    locked = true;
                    break acquire;
                }
                getLogger().errorLogger.log(XorStrings.decodeXor("", ""));
            }
            catch (FileNotFoundException e) {
                getLogger().errorLogger.log(XorStrings.decodeXor("", ""), e);
            }
            catch (IOException e) {
                getLogger().errorLogger.log(XorStrings.decodeXor("", ""), e);
            }
            catch (OverlappingFileLockException e) {
                getLogger().warnLogger.log(XorStrings.decodeXor("", ""), e);
            }
            locked = false;
        }
        if (!locked) {
            return;
        }
        // Read the version stored in the lock file
        FileChannel readChannel = this.fileChannel;
        getExecutor().checkOnWorkerThread();
        if (readChannel == null || !readChannel.isOpen()) {
            getLogger().errorLogger.log(XorStrings.decodeXor("", ""));
        }
        else {
            ByteBuffer readBuffer = ByteBuffer.allocate(4);
            try {
                readChannel.position(0L);
                int bytesRead = readChannel.read(readBuffer);
                if (bytesRead != 4) {
                    if (bytesRead != -1) {
                        getLogger().warnLogger.log(XorStrings.decodeXor("", ""), bytesRead);
                    }
                }
                else {
                    ((Buffer) readBuffer).flip();
                    storedVersion = readBuffer.getInt();
                }
            }
            catch (IOException e) {
                getLogger().errorLogger.log(XorStrings.decodeXor("", ""), e);
            }
        }
        AppIdentity identity = this.appConfig.getAppIdentity();
        identity.checkInitialized();
        int currentVersion = identity.versionCode;
        getExecutor().checkOnWorkerThread();
        if (storedVersion > currentVersion) {
            getLogger().errorLogger.log(XorStrings.decodeXor("", ""), Integer.valueOf(storedVersion), Integer.valueOf(currentVersion));
        }
        else if (storedVersion < currentVersion) {
            // Store the current version in the lock file
            FileChannel writeChannel = this.fileChannel;
            getExecutor().checkOnWorkerThread();
            boolean written = false;
            if (writeChannel != null && writeChannel.isOpen()) {
                ByteBuffer writeBuffer = ByteBuffer.allocate(4);
                writeBuffer.putInt(currentVersion);
                ((Buffer) writeBuffer).flip();
                try {
                    writeChannel.truncate(0L);
                    writeChannel.write(writeBuffer);
                    writeChannel.force(true);
                    if (writeChannel.size() != 4L) {
                        getLogger().errorLogger.log(XorStrings.decodeXor("", ""), writeChannel.size());
                    }
                    written = true;
                }
                catch (IOException e) {
                    getLogger().errorLogger.log(XorStrings.decodeXor("", ""), e);
                }
            }
            else {
                getLogger().errorLogger.log(XorStrings.decodeXor("", ""));
            }
            if (written) {
                getLogger().verboseLogger.log(XorStrings.decodeXor("", ""), Integer.valueOf(storedVersion), Integer.valueOf(currentVersion));
            }
            else {
                getLogger().errorLogger.log(XorStrings.decodeXor("", ""), Integer.valueOf(storedVersion), Integer.valueOf(currentVersion));
            }
        }
    }

    public final AppMetadata upsertAppRecord(AppRequest clientFlags) {
        getExecutor().checkOnWorkerThread();
        requireStarted();
        Checks.checkNotNull(clientFlags);
        Checks.checkNotEmpty(clientFlags.appId);
        if(!clientFlags.firstOpenSource.isEmpty()) {
            this.eventCache.put(clientFlags.appId, new SessionStart(this, clientFlags.firstOpenSource, null));
        }

        requireInitialized(this.database);
        AppMetadata update = this.database.loadEntry(clientFlags.appId);

        ConsentSettings consentSettings = this.getConsentSettings(clientFlags.appId).merge(ConsentSettings.fromString(clientFlags.attributionAppId));

        String s;
        if(consentSettings.isGranted(ConsentType.ADVERTISING)) {
            s = this.appAnalytics.hashAdvertisingId(clientFlags.appId, clientFlags.limitAdTracking);
        } else {
            s = "";
        }

        updateRecord: {
            if(update == null) {
                update = new AppMetadata(this.appConfig, clientFlags.appId);
                if (consentSettings.isGranted(ConsentType.ANALYTICS)) {
                    update.setGmpAppId(createToken(consentSettings));
                }

                if (consentSettings.isGranted(ConsentType.ADVERTISING)) {
                    update.setAppVersion(s);
                }
            } else {
                if (consentSettings.isGranted(ConsentType.ADVERTISING) && s != null) {
                    update.context.getExecutor().checkOnWorkerThread();
                    if (!s.equals(update.gmpAppId)) {
                        update.setAppVersion(s);

                        if(clientFlags.limitAdTracking) {
                            Object first = this.appAnalytics.getAdvertisingIdIfConsented(clientFlags.appId, consentSettings).first;
                            if(!XorStrings.decodeXor("", "").equals(first)) {
                                update.setGmpAppId(this.createToken(consentSettings));
                                requireInitialized(this.database);
                                if(this.database.loadValue(clientFlags.appId, XorStrings.decodeXor("", "")) != null) {
                                    requireInitialized(this.database);
                                    if(this.database.loadValue(clientFlags.appId, XorStrings.decodeXor("", "")) == null) {
                                        Objects.requireNonNull((SystemTimeClock) this.getConfig());
                                        long currentTimeMillis = System.currentTimeMillis();
                                        UserAttribute propertyToPersist = new UserAttribute(clientFlags.appId, XorStrings.decodeXor("", ""),
                                                XorStrings.decodeXor("", ""), currentTimeMillis, 1L);
                                        requireInitialized(this.database);
                                        this.database.saveValue(propertyToPersist);
                                    }
                                }
                            }
                        }
                        break updateRecord;
                    }
                }

                if ((TextUtils.isEmpty(update.getGmpAppId())) && (consentSettings.isGranted(ConsentType.ANALYTICS))) {
                    update.setGmpAppId(this.createToken(consentSettings));
                }
            }
        }

        update.setAdId(clientFlags.appInstanceId);
        update.setAdUnitName(clientFlags.appStore);
        if(!TextUtils.isEmpty(clientFlags.developerConsent)) {
            update.setAppName(clientFlags.developerConsent);
        }

        long installTime = clientFlags.installTime;
        if(installTime != 0L) {
            update.setLaunchCount(installTime);
        }

        if(!TextUtils.isEmpty(clientFlags.gmpAppId)) {
            update.setCountry(clientFlags.gmpAppId);
        }

        update.setTimestamp(clientFlags.firstOpenTime);
        String appVersion = clientFlags.appVersion;
        if (appVersion != null) {
            update.setLanguage(appVersion);
        }

        update.setSessionLength(clientFlags.lastOpenTime);
        update.setOptedOut(clientFlags.measurementEnabled);
        if(!TextUtils.isEmpty(clientFlags.appName)) {
            update.setAppInstanceId(clientFlags.appName);
        }

        update.setEnabled(clientFlags.limitAdTracking);
        Boolean defaultEventsEnabled = clientFlags.defaultEventsEnabled;
        update.context.getExecutor().checkOnWorkerThread();
        boolean b = update.dirty;

        boolean z2 = !Equality.isEqual(update.adsEnabled, defaultEventsEnabled);
        update.dirty = z2 | b;
        update.adsEnabled = defaultEventsEnabled;

        update.setLastReadTime(clientFlags.timeZoneOffset);
        ValidatorHolder.ensureReady();

        if(this.features().isEnabled(null, Constants.referrerFlag) || this.features().isEnabled(clientFlags.appId, Constants.referrerAppFlag)) {
            update.setTimezone(clientFlags.appStoreReferrer);
        }

        FeatureGate.load();
        if(this.features().isEnabled(null, Constants.tokensFlag)) {
            update.setTokens(clientFlags.eventNames);
        } else {
            FeatureGate.load();
            if (this.features().isEnabled(null, Constants.clearTokensFlag)) {
                update.setTokens(null);
            }
        }

        EventLoggerHolder2.ensureLoaded();
        if(this.features().isEnabled(null, Constants.visibilityFlag)) {
            update.setVisible(clientFlags.adIdEnabled);
        }

        SafeProvider.verify();
        if(this.features().isEnabled(null, Constants.pageViewsFlag)) {
            update.setPageViews(clientFlags.lastTrackedTime);
        }

        update.context.getExecutor().checkOnWorkerThread();
        if(update.dirty) {
            requireInitialized(this.database);
            this.database.saveEntry(update);
        }

        return update;
    }

    public final Features features() {
        MeasurementSystem v0_1 = this.appConfig;
        Checks.checkNotNull(v0_1);
        return v0_1.configStore;
    }

    public final ConsentSettings getConsentSettings(String clientFlags) {
        ConsentSettings consentSettings = ConsentSettings.DEFAULT;
        getExecutor().checkOnWorkerThread();
        requireStarted();
        ConsentSettings v0_1 = (ConsentSettings) this.appMetadata.get(clientFlags);
        if(v0_1 == null) {
            SqliteStore store = this.database;
            requireInitialized(store);
            Checks.checkNotNull(clientFlags);
            store.checkOnWorkerThread();
            store.checkInitialized();

            String[] v5 = {clientFlags};
            SQLiteDatabase v1 = store.writableDatabase();
            String v0_3 = XorStrings.decodeXor("", "");
            Cursor v0_12 = null;
            String value;
            readValue: {
                try {
                    try {
                        v0_12 = v1.rawQuery(v0_3, v5);
                        if (v0_12.moveToFirst()) {
                            value = v0_12.getString(0);
                            break readValue;
                        }
                    }
                    catch(SQLiteException v1_2) {
                        store.system.getLogger().errorLogger.log(XorStrings.decodeXor("", ""), v0_3, v1_2);
                        throw v1_2;
                    }
                }
                catch(Throwable v1_3) {
                    if(v0_12 != null) {
                        v0_12.close();
                    }

                    throw v1_3;
                }
                value = XorStrings.decodeXor("", "");
            }
            v0_12.close();
            v0_1 = ConsentSettings.fromString(value);
            this.storeValue(clientFlags, v0_1);
        }

        return v0_1;
    }

    @Override
    public final Clock getConfig() {
        MeasurementSystem v0 = this.appConfig;
        Checks.checkNotNull(v0);
        return v0.clock;
    }

    @Override
    public final Context getContext() {
        return this.appConfig.context;
    }

    public final void populateEventBundle(String clientFlags, EventBatch suggestions) {
        ResponseCache v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        Set v2 = (Set) v0.keys.get(clientFlags);
        if (v2 != null) {
            suggestions.ensureMutable();
            UploadRecord.applyKeySet(((UploadRecord) suggestions.instance), v2);
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        Object v2_1 = v0.keys.get(clientFlags);
        if(v2_1 != null && (((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))
                || ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", "")))) {
            suggestions.ensureMutable();
            UploadRecord.clearPlatformFields((UploadRecord) suggestions.instance);
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        if(v0.keys.get(clientFlags) != null && (((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))
                || ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", "")))) {
            if(this.features().isEnabled(clientFlags, Constants.trimVersionFlag)) {
                // Keep only the part before the separator
                String v0_1 = ((UploadRecord) suggestions.instance).getVersionString();
                if(!TextUtils.isEmpty(v0_1)) {
                    int v1_1 = v0_1.indexOf(XorStrings.decodeXor("", ""));
                    if(v1_1 != -1) {
                        suggestions.setVersionString(v0_1.substring(0, v1_1));
                    }
                }
            }
            else {
                suggestions.ensureMutable();
                UploadRecord.clearVersionString((UploadRecord) suggestions.instance);
            }
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        if(v0.keys.get(clientFlags) != null && ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))) {
            int v0_2 = Store.indexOfName(suggestions, XorStrings.decodeXor("", ""));
            if(v0_2 != -1) {
                suggestions.ensureMutable();
                UploadRecord.removeEntryAt(((UploadRecord) suggestions.instance), v0_2);
            }
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        if(v0.keys.get(clientFlags) != null && ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))) {
            suggestions.ensureMutable();
            UploadRecord.clearTrackingField(((UploadRecord) suggestions.instance));
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        if(v0.keys.get(clientFlags) != null && ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))) {
            suggestions.ensureMutable();
            UploadRecord.clearStableId(((UploadRecord) suggestions.instance));
            SessionStart v0_3 = (SessionStart) this.eventCache.get(clientFlags);
            // Reuse the current entry until its interval has passed
            refresh: {
                if(v0_3 != null) {
                    long startTime = v0_3.startTime;
                    long expiresAt = this.features().getLong(clientFlags, Constants.idRotationInterval) + startTime;
                    Objects.requireNonNull((SystemTimeClock) this.getConfig());
                    if(expiresAt >= SystemClock.elapsedRealtime()) {
                        break refresh;
                    }
                }
                v0_3 = new SessionStart(this);
                this.eventCache.put(clientFlags, v0_3);
            }

            String v0_4 = v0_3.name;
            suggestions.ensureMutable();
            UploadRecord.setRotatingId(((UploadRecord)suggestions.instance), v0_4);
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        if(v0.keys.get(clientFlags) != null && ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))) {
            suggestions.ensureMutable();
            UploadRecord.clearExtraField(((UploadRecord)suggestions.instance));
        }
    }

    public final boolean isReady() {
        getExecutor().checkOnWorkerThread();
        requireStarted();
        SqliteStore v0 = this.database;
        requireInitialized(v0);
        if (v0.countRows(XorStrings.decodeXor("", ""), null) == 0L) {
            SqliteStore v1 = this.database;
            requireInitialized(v1);
            if (TextUtils.isEmpty(v1.readFirstString())) {
                return false;
            }
        }
        return true;
    }

    public final void uploadAppRecord(AppMetadata clientFlags) {
        getExecutor().checkOnWorkerThread();
        if(TextUtils.isEmpty(clientFlags.getAdId()) && TextUtils.isEmpty(clientFlags.getAdUnitName())) {
            String packageName = clientFlags.getPackageName();
            Checks.checkNotNull(packageName);
            this.onNetworkResponse(packageName, 204, null, null, null);
            return;
        }
        SystemComponent v0_1 = this.config;
        Uri.Builder v1 = new Uri.Builder();
        String v2 = clientFlags.getAdId();
        String pathId = TextUtils.isEmpty(v2) ? clientFlags.getAdUnitName() : v2;
        ConfigFlag schemeFlag = Constants.fileSpec;
        ArrayMap v6 = null;
        Uri.Builder v1_1 = v1.scheme((String) schemeFlag.resolve(null)).encodedAuthority((String) Constants.logSpec.resolve(null))
                .path(XorStrings.decodeXor("", "").concat(String.valueOf(pathId)))
                .appendQueryParameter(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        v0_1.system.configStore.getVersion();
        v1_1.appendQueryParameter(XorStrings.decodeXor("", ""), String.valueOf(76003L))
                .appendQueryParameter(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        String v9 = v1.build().toString();
        try {
            String v0 = clientFlags.getPackageName();
            Checks.checkNotNull(v0);
            URL v3 = new URL(v9);
            this.getLogger().verboseLogger.log(XorStrings.decodeXor("", ""), v0);
            ResponseCache cache = this.appContext;
            requireInitialized(cache);
            AppInfo v0_2 = cache.getResponse(v0);
            ResponseCache cache1 = this.appContext;
            requireInitialized(cache1);
            cache1.checkOnWorkerThread();
            String v1_2 = (String) cache1.tokens.get(v0);

            if(v0_2 != null) {
                if(!TextUtils.isEmpty(v1_2)) {
                    v6 = new ArrayMap<>();
                    v6.put(XorStrings.decodeXor("", ""), v1_2);
                }

                ResponseCache cache2 = this.appContext;
                requireInitialized(cache2);
                cache2.checkOnWorkerThread();
                String v2_3 = (String) cache2.sources.get(v0);
                if(!TextUtils.isEmpty(v2_3)) {
                    if(v6 == null) {
                        v6 = new ArrayMap<>();
                    }

                    v6.put(XorStrings.decodeXor("", ""), v2_3);
                }
            }

            this.isFetching = true;
            NetworkConnectivityCheck v1_3 = this.analyticsService;
            requireInitialized(v1_3);
            UploadCallback v8 = new UploadCallback(this);
            v1_3.checkOnWorkerThread();
            v1_3.checkInitialized();
            v1_3.system.getExecutor().postBackground(new HttpUploadTask(v1_3, v0, v3, null, v6, v8));
            return;
        }
        catch(MalformedURLException v0_3) {
            LogChannel v1_1_log = this.getLogger().errorLogger;
            Object v3_1 = AppLogger.wrapSensitive(clientFlags.getPackageName());
            v1_1_log.log(XorStrings.decodeXor("", ""), v3_1, v9);
            return;
        }
    }
}
