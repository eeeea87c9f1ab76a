package app.measurement;

import app.util.XorStrings;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import app.analytics.ConfigBuilder2;
import app.analytics.EventBatch;
import app.analytics.EventParam;
import app.analytics.ProtoEventRecord;
import app.analytics.ResolverFlagStore;
import app.analytics.SafeProvider;
import app.analytics.SingletonProvider;
import app.analytics.StructBuilder;
import app.analytics.ThreadChecker;
import app.analytics.UploadRecord;
import app.analytics.UriCache;
import app.analytics.ValidatorHolder;
import app.time.LoaderLocale;
import app.connection.TaskRunnable;
import app.service.remote.Checks;
import tasks.MemberRunnable;
import java.io.IOException;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;

public final class AppMeasurement implements ServiceComponents {
    public static volatile AppMeasurement instance;
    public FileLock fileLock;
    public ConditionalProperty clientConfig;
    public String appId;
    public SqliteStore database;
    public AlarmJobScheduler scheduler;
    public SyncStore bundler;
    public AdvertisingIdTracker appAnalytics;
    public ClockSource scheduler2;
    public boolean alarmArmed;
    public long backoffMillis;
    public int batchSize;
    public final MemberRunnable callback = new MemberRunnable(this, 7);
    public final MeasurementSystem appConfig;
    public long lastRunTime;
    public final UrlResolver config;
    public final Store serializer;
    public final UploadManager analyticsService;
    public final Preferences appContext;
    public final Map appMetadata;
    public final Map eventCache;

    public static AppMeasurement getInstance(Context context) {
        Checks.checkNotNull(context);
        Checks.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (AppMeasurement.class) {
                if (instance == null) {
                    ContextHolder holder = new ContextHolder(context);
                    instance = new AppMeasurement(holder);
                }
            }
        }
        return instance;
    }

    public AppMeasurement(ContextHolder holder) {
        appConfig = MeasurementSystem.getInstance(holder.appContext, null, null);
        lastRunTime = -1L;
        config = new UrlResolver(this);
        Store bundleUtils = new Store(this);
        bundleUtils.initialize();
        serializer = bundleUtils;
        UploadManager uploadManager = new UploadManager(this);
        uploadManager.initialize();
        analyticsService = uploadManager;
        Preferences preferences = new Preferences(this);
        preferences.initialize();
        appContext = preferences;
        appMetadata = new HashMap<>();
        eventCache = new HashMap<>();
        getExecutor().execute(new TaskRunnable(this, holder, 10, null));
    }

    public final void handleEvent(Event event, AppRequest request) {
        int flagged;
        Checks.checkNotEmpty(request.appId);
        long startNanos = System.nanoTime();
        getExecutor().assertOnWorkerThread();
        requireStarted();
        String currentAppId = request.appId;
        requireInitialized(this.serializer);
        if (!Store.hasAppInfo(event, request)) {
            return;
        }
        if (!request.measurementEnabled) {
            upsertAppRecord(request);
            return;
        }
        requireInitialized(this.appContext);
        if (this.appContext.isEventBlocked(currentAppId, event.name)) {
            getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), this.appConfig.getDispatcherStore().formatEventName(event.name));
            requireInitialized(this.appContext);
            if (!this.appContext.hasFlag(currentAppId)) {
                requireInitialized(this.appContext);
                if (!this.appContext.isStaleB(currentAppId)) {
                    if (!XorStrings.decodeXor("", "").equals(event.name)) {
                        getMeasurementUtils().dispatchCallback(this.callback, currentAppId, 11, XorStrings.decodeXor("", ""), event.name, 0);
                    }
                    return;
                }
            }
            SqliteStore store2 = this.database;
            requireInitialized(store2);
            AppRecord appRecord = store2.loadEntry(currentAppId);
            if (appRecord != null) {
                long max = Math.max(appRecord.getLastEventTime(), appRecord.getSessionStart());
                long abs = Math.abs(((LoaderLocale) getConfig()).currentTimeMillis() - max);
                getFeatures();
                if (abs > ((Long) Constants.monthlySpec.get(null)).longValue()) {
                    getLogger().getDebugLogger().logMessage(XorStrings.decodeXor("", ""));
                    uploadAppRecord(appRecord);
                }
            }
            return;
        }
        EventParams eventParams = EventParams.fromEvent(event);
        getMeasurementUtils().putAllMissing(eventParams, getFeatures().getDefaultEventParams(currentAppId));
        ThreadChecker.check();
        int nestedLimit = getFeatures().isEnabled(null, Constants.primeSpecU) ? getFeatures().getIntBounded(currentAppId, Constants.nestedParamLimit, 10, 35) : 0;
        TreeSet treeSet = new TreeSet(eventParams.params.keySet());
        Iterator it = treeSet.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (XorStrings.decodeXor("", "").equals(key)) {
                MeasurementUtils recorder = getMeasurementUtils();
                Parcelable[] parcelableArray = eventParams.params.getParcelableArray(key);
                ThreadChecker.check();
                recorder.limitNestedParams(parcelableArray, nestedLimit, getFeatures().isEnabled(null, Constants.primeSpecU));
            }
        }
        Event event1 = eventParams.toEvent();
        if (Log.isLoggable(getLogger().getLogTag(), 2)) {
            getLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""), this.appConfig.getDispatcherStore().formatEvent(event1));
        }
        SingletonProvider.initialize();
        getFeatures().isEnabled(null, Constants.primeSpecR);
        SqliteStore store = this.database;
        requireInitialized(store);
        store.beginTransaction2();
        try {
            upsertAppRecord(request);
            String eventName = event1.name;
            if (!XorStrings.decodeXor("", "").equals(eventName) && !XorStrings.decodeXor("", "").equals(eventName) && !XorStrings.decodeXor("", "").equals(eventName)) {
                flagged = 0;
            } else {
                flagged = 1;
            }
            if (XorStrings.decodeXor("", "").equals(eventName) || flagged != 0) {
                String stringValue = event1.params.getStringValue(XorStrings.decodeXor("", ""));
                long longValue;
                if (flagged == 0) {
                    XorStrings.decodeXor("", "");
                    longValue = event1.params.getLongValue();
                } else {
                    XorStrings.decodeXor("", "");
                    double amount = event1.params.getDoubleValue() * 1000000.0d;
                    if (amount == 0.0d) {
                        XorStrings.decodeXor("", "");
                        double wholeAmount = event1.params.getLongValue();
                        amount = wholeAmount * 1000000.0d;
                    }
                    if (amount <= 9.223372036854776E18d && amount >= -9.223372036854776E18d) {
                        longValue = Math.round(amount);
                        if (XorStrings.decodeXor("", "").equals(event1.name)) {
                            longValue = -longValue;
                        }
                    } else {
                        getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), amount);
                        SqliteStore store3 = this.database;
                        requireInitialized(store3);
                        store3.markTransactionSuccessful();
                        return;
                    }
                }
                if (!TextUtils.isEmpty(stringValue)) {
                    String upperCase = stringValue.toUpperCase(Locale.US);
                    if (upperCase.matches(XorStrings.decodeXor("", ""))) {
                        String concat = XorStrings.decodeXor("", "").concat(upperCase);
                        SqliteStore store4 = this.database;
                        requireInitialized(store4);
                        ParcelSource storedValue = store4.loadValue(currentAppId, concat);
                        ParcelSource updatedValue;
                        Object previous;
                        if (storedValue != null && (previous = storedValue.value) instanceof Long) {
                            updatedValue = new ParcelSource(currentAppId, event1.origin, concat, ((LoaderLocale) getConfig()).currentTimeMillis(), ((Long) previous).longValue() + longValue);
                        } else {
                            SqliteStore store7 = this.database;
                            requireInitialized(store7);
                            int keepCount = getFeatures().getInt(currentAppId, Constants.maxCurrencyRecords) - 1;
                            Checks.checkNotEmpty(currentAppId);
                            store7.assertOnWorkerThread();
                            store7.assertInitialized();
                            try {
                                SQLiteDatabase writableDatabase = store7.writableDatabase();
                                String sql = XorStrings.decodeXor("", "");
                                String[] sqlArgs = new String[3];
                                sqlArgs[0] = currentAppId;
                                sqlArgs[1] = currentAppId;
                                sqlArgs[2] = String.valueOf(keepCount);
                                writableDatabase.execSQL(sql, sqlArgs);
                            } catch (SQLiteException ex) {
                                store7.service.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), ex);
                            }
                            updatedValue = new ParcelSource(currentAppId, event1.origin, concat, ((LoaderLocale) getConfig()).currentTimeMillis(), longValue);
                        }
                        SqliteStore store5 = this.database;
                        requireInitialized(store5);
                        if (!store5.saveValue(updatedValue)) {
                            getLogger().getErrorLogger().logWithThreeValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), this.appConfig.getDispatcherStore().formatUserPropertyName(updatedValue.name), updatedValue.value);
                            getMeasurementUtils().dispatchCallback(this.callback, currentAppId, 9, null, null, 0);
                        }
                    }
                }
            }
            boolean isNonPrivateName = MeasurementUtils.isNonPrivateName(event1.name);
            boolean isSpecialEvent = XorStrings.decodeXor("", "").equals(event1.name);
            getMeasurementUtils();
            // Count nested parameter bundles of the event
            long nestedCount;
            if (event1.params == null) {
                nestedCount = 0L;
            } else {
                Iterator<String> keys = event1.params.extras.keySet().iterator();
                nestedCount = 0L;
                while (keys.hasNext()) {
                    Object value = event1.params.get(keys.next());
                    if (value instanceof Parcelable[]) {
                        nestedCount += (long) ((Parcelable[]) value).length;
                    }
                }
            }
            SqliteStore store8 = this.database;
            requireInitialized(store8);
            ErrorDialogFragmentSupport counts = store8.updateCounts(currentDay(), currentAppId, nestedCount + 1L, true, isNonPrivateName, false, isSpecialEvent, false);
            long eventCount = counts.eventCount;
            getFeatures();
            long overLimit = eventCount - ((Integer) Constants.maxEventsPerDay.get(null)).intValue();
            if (overLimit > 0) {
                if (overLimit % 1000 == 1) {
                    getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), counts.eventCount);
                }
                SqliteStore store3 = this.database;
                requireInitialized(store3);
                store3.markTransactionSuccessful();
                return;
            }
            if (isNonPrivateName) {
                long publicCount = counts.publicEventCount;
                getFeatures();
                long publicOverLimit = publicCount - ((Integer) Constants.maxPublicEventsPerDay.get(null)).intValue();
                if (publicOverLimit > 0) {
                    if (publicOverLimit % 1000 == 1) {
                        getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), counts.publicEventCount);
                    }
                    getMeasurementUtils().dispatchCallback(this.callback, currentAppId, 16, XorStrings.decodeXor("", ""), event1.name, 0);
                    SqliteStore store3 = this.database;
                    requireInitialized(store3);
                    store3.markTransactionSuccessful();
                    return;
                }
            }
            if (isSpecialEvent) {
                long specialOverLimit = counts.specialEventCount - Math.max(0, Math.min(1000000, getFeatures().getInt(request.appId, Constants.maxSpecialEventsPerDay)));
                if (specialOverLimit > 0) {
                    if (specialOverLimit == 1) {
                        getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), counts.specialEventCount);
                    }
                    SqliteStore store3 = this.database;
                    requireInitialized(store3);
                    store3.markTransactionSuccessful();
                    return;
                }
            }
            Bundle bundle = event1.params.getExtras();
            getMeasurementUtils().putTypedValue(bundle, XorStrings.decodeXor("", ""), event1.origin);
            if (getMeasurementUtils().matchesStoredValue(currentAppId)) {
                MeasurementUtils utils = getMeasurementUtils();
                String key = XorStrings.decodeXor("", "");
                Long one = 1L;
                utils.putTypedValue(bundle, key, one);
                getMeasurementUtils().putTypedValue(bundle, XorStrings.decodeXor("", ""), one);
            }
            if (XorStrings.decodeXor("", "").equals(event1.name)) {
                SqliteStore store9 = this.database;
                requireInitialized(store9);
                ParcelSource stored = store9.loadValue(request.appId, XorStrings.decodeXor("", ""));
                if (stored != null && stored.value instanceof Long) {
                    getMeasurementUtils().putTypedValue(bundle, XorStrings.decodeXor("", ""), stored.value);
                }
            }
            SqliteStore store10 = this.database;
            requireInitialized(store10);
            Checks.checkNotEmpty(currentAppId);
            store10.assertOnWorkerThread();
            store10.assertInitialized();
            long deleted;
            try {
                SQLiteDatabase writableDatabase2 = store10.writableDatabase();
                String maxEvents = String.valueOf(Math.max(0, Math.min(1000000, store10.service.getFeatures().getInt(currentAppId, Constants.maxStoredEvents))));
                deleted = writableDatabase2.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), new String[]{currentAppId, maxEvents});
            } catch (SQLiteException ex) {
                store10.service.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), ex);
                deleted = 0L;
            }
            if (deleted > 0L) {
                getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), deleted);
            }
            CallValue callValue = new CallValue(this.appConfig, event1.origin, currentAppId, event1.name, event1.timestamp, 0L, bundle);
            SqliteStore store11 = this.database;
            requireInitialized(store11);
            RowStats summary = store11.loadSummary(currentAppId, callValue.name);
            RowStats updatedSummary;
            if (summary == null) {
                SqliteStore store12 = this.database;
                requireInitialized(store12);
                if (store12.countFor(currentAppId) >= getFeatures().getMaxEventNames(currentAppId) && isNonPrivateName) {
                    getLogger().getErrorLogger().logWithThreeValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), this.appConfig.getDispatcherStore().formatEventName(callValue.name), getFeatures().getMaxEventNames(currentAppId));
                    getMeasurementUtils().dispatchCallback(this.callback, currentAppId, 8, null, null, 0);
                    return;
                }
                updatedSummary = new RowStats(currentAppId, callValue.name, 0L, 0L, 0L, callValue.timestamp, 0L, null, null, null, null);
            } else {
                callValue = callValue.withPreviousTimestamp(this.appConfig, summary.lastEventTimestamp);
                updatedSummary = summary.withTimestamp(callValue.timestamp);
            }
            SqliteStore store13 = this.database;
            requireInitialized(store13);
            store13.insertSummary(updatedSummary);
            getExecutor().assertOnWorkerThread();
            requireStarted();
            Checks.checkNotEmpty(callValue.appId);
            Checks.checkArgument(callValue.appId.equals(request.appId));
            EventBatch batch = UploadRecord.newBuilder();
            batch.setDefaultProtocol();
            XorStrings.decodeXor("", "");
            batch.setDefaultPlatform();
            if (!TextUtils.isEmpty(request.appId)) {
                batch.setAppId(request.appId);
            }
            if (!TextUtils.isEmpty(request.appVersion)) {
                batch.setAppVersion(request.appVersion);
            }
            if (!TextUtils.isEmpty(request.gmpAppId)) {
                batch.setGmpAppId(request.gmpAppId);
            }
            ValidatorHolder.ensureReady();
            if (!TextUtils.isEmpty(request.sessionToken)) {
                if (getFeatures().isEnabled(null, Constants.primeSpecJ) || getFeatures().isEnabled(request.appId, Constants.primeSpecL)) {
                    batch.setSessionToken(request.sessionToken);
                }
            }
            long versionCode = request.appVersionCode;
            if (versionCode != -2147483648L) {
                batch.setAppVersionCode((int) versionCode);
            }
            batch.setSdkVersion(request.sdkVersion);
            if (!TextUtils.isEmpty(request.trackingId)) {
                batch.setTrackingId(request.trackingId);
            }
            String batchAppId = request.appId;
            Checks.checkNotNull(batchAppId);
            batch.setConsentString(getConsentSettings(batchAppId).mergeWith(AvailabilityBase.fromString(request.consentSettings)).encode());
            if (batch.getTrackingId().isEmpty() && !TextUtils.isEmpty(request.secondaryTrackingId)) {
                batch.setSecondaryTrackingId(request.secondaryTrackingId);
            }
            long instanceVersion = request.instanceVersion;
            if (instanceVersion != 0) {
                batch.setInstanceVersion(instanceVersion);
            }
            batch.setCollectionFlag(request.collectionFlag);
            Store serializer = this.serializer;
            requireInitialized(serializer);
            ResolverFlagStore flagStore = ResolverFlagStore.get(serializer.owner.appConfig.getContext().getContentResolver(), UriCache.getUri(XorStrings.decodeXor("", "")), ThreadCounterTask.INSTANCE);
            Map flags = (flagStore == null) ? Collections.emptyMap() : flagStore.loadSnapshot();
            List list = null;
            if (flags != null && !flags.isEmpty()) {
                ArrayList arrayList = new ArrayList();
                int maxIds = ((Integer) Constants.maxExperimentIds.get(null)).intValue();
                for (Map.Entry entry : (Set<Map.Entry>) flags.entrySet()) {
                    if (((String) entry.getKey()).startsWith(XorStrings.decodeXor("", ""))) {
                        try {
                            int parsedId = Integer.parseInt((String) entry.getValue());
                            if (parsedId != 0) {
                                arrayList.add(Integer.valueOf(parsedId));
                                if (arrayList.size() >= maxIds) {
                                    serializer.service.getLogger().getWarnLogger().logWithValue(XorStrings.decodeXor("", ""), arrayList.size());
                                    break;
                                }
                            } else {
                                continue;
                            }
                        } catch (NumberFormatException ex) {
                            serializer.service.getLogger().getWarnLogger().logWithValue(XorStrings.decodeXor("", ""), ex);
                        }
                    }
                }
                if (arrayList.isEmpty()) {
                    arrayList = null;
                }
                list = arrayList;
            }
            if (list != null) {
                batch.addAllExperimentIds(list);
            }
            String consentAppId = request.appId;
            Checks.checkNotNull(consentAppId);
            AvailabilityBase consent = getConsentSettings(consentAppId).mergeWith(AvailabilityBase.fromString(request.consentSettings));
            ConsentType advertising = ConsentType.ADVERTISING;
            if (consent.isAllowed(advertising) && request.adIdReportingEnabled) {
                Pair adId = this.appAnalytics.getAdvertisingId(request.appId, consent);
                if (!TextUtils.isEmpty((CharSequence) adId.first)) {
                    if (request.adIdReportingEnabled) {
                        batch.setAdvertisingId((String) adId.first);
                        Object limitTracking = adId.second;
                        if (limitTracking != null) {
                            batch.setLimitAdTracking(((Boolean) limitTracking).booleanValue());
                        }
                    }
                }
            }
            this.appConfig.getSettingsStore().ensureInitialized();
            batch.setDeviceModel(Build.MODEL);
            this.appConfig.getSettingsStore().ensureInitialized();
            batch.setOsVersion(Build.VERSION.RELEASE);
            batch.setTimezoneOffsetMinutes((int) this.appConfig.getSettingsStore().getTimezoneOffsetMinutes());
            batch.setLocaleTag(this.appConfig.getSettingsStore().getLocaleTag());
            SafeProvider.verify();
            if (getFeatures().isEnabled(null, Constants.runtimeVersionEnabled)) {
                batch.setRuntimeVersion(request.runtimeVersion);
            }
            if (this.appConfig.hasAppIdOverride()) {
                batch.getAppId();
                if (!TextUtils.isEmpty(null)) {
                    batch.clearAppId();
                    throw null;
                }
            }
            SqliteStore store15 = this.database;
            requireInitialized(store15);
            AppRecord record = store15.loadEntry(request.appId);
            if (record == null) {
                record = new AppRecord(this.appConfig, request.appId);
                record.setInstanceToken(createToken(consent));
                record.setAppStore(request.appStore);
                record.setTrackingId(request.trackingId);
                if (consent.isAllowed(advertising)) {
                    record.setAdvertisingIdHash(this.appAnalytics.getAdvertisingIdHash(request.appId, request.adIdReportingEnabled));
                }
                record.setUploadStartIndex(0L);
                record.setUploadEndIndex(0L);
                record.setUploadCount(0L);
                record.setGmpAppId(request.gmpAppId);
                record.setAppVersionCode(request.appVersionCode);
                record.setAppVersion(request.appVersion);
                record.setSdkVersion(request.sdkVersion);
                record.setInstanceVersion(request.instanceVersion);
                record.setMeasurementEnabled(request.measurementEnabled);
                record.setCollectionFlag(request.collectionFlag);
                SqliteStore store16 = this.database;
                requireInitialized(store16);
                store16.saveEntry(record);
            }
            if (consent.isAllowed(ConsentType.ANALYTICS) && !TextUtils.isEmpty(record.getInstanceToken())) {
                String instanceToken = record.getInstanceToken();
                Checks.checkNotNull(instanceToken);
                batch.setAppInstanceId(instanceToken);
            }
            if (!TextUtils.isEmpty(record.getAppName())) {
                String appName = record.getAppName();
                Checks.checkNotNull(appName);
                batch.setAppName(appName);
            }
            SqliteStore store17 = this.database;
            requireInitialized(store17);
            List<ParcelSource> storedValues = store17.loadValues(request.appId);
            for (int i = 0; i < storedValues.size(); i++) {
                StructBuilder property = ProtoEventRecord.newBuilder();
                property.setName(storedValues.get(i).name);
                property.setTimestamp(storedValues.get(i).timestamp);
                Store serializer2 = this.serializer;
                requireInitialized(serializer2);
                serializer2.putUserValue(property, storedValues.get(i).value);
                batch.addUserProperty(property);
            }
            storeEvent:
            {
                long hash;
                try {
                    SqliteStore store18 = this.database;
                    requireInitialized(store18);
                    UploadRecord uploadRecord = (UploadRecord) batch.build();
                    store18.assertOnWorkerThread();
                    store18.assertInitialized();
                    Checks.checkNotEmpty(uploadRecord.getAppId());
                    byte[] bytes = uploadRecord.toByteArray();
                    Store utils = store18.owner.serializer;
                    requireInitialized(utils);
                    hash = utils.computeHash(bytes);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(XorStrings.decodeXor("", ""), uploadRecord.getAppId());
                    contentValues.put(XorStrings.decodeXor("", ""), Long.valueOf(hash));
                    contentValues.put(XorStrings.decodeXor("", ""), bytes);
                    try {
                        store18.writableDatabase().insertWithOnConflict(XorStrings.decodeXor("", ""), null, contentValues, 4);
                    } catch (SQLiteException ex) {
                        store18.service.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(uploadRecord.getAppId()), ex);
                        throw ex;
                    }
                } catch (IOException ex) {
                    getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(batch.getAppId()), ex);
                    break storeEvent;
                }
                SqliteStore store19 = this.database;
                requireInitialized(store19);
                boolean marked = false;
                for (String key : callValue.params.extras.keySet()) {
                    if (XorStrings.decodeXor("", "").equals(key)) {
                        marked = true;
                        break;
                    }
                }
                int realtime;
                if (marked) {
                    realtime = 1;
                } else {
                    requireInitialized(this.appContext);
                    boolean isRealtime = this.appContext.isRealtimeEvent(callValue.appId, callValue.name);
                    SqliteStore store20 = this.database;
                    requireInitialized(store20);
                    ErrorDialogFragmentSupport dailyCounts = store20.updateCountsSimple(currentDay(), callValue.appId, false, false);
                    if (!isRealtime || dailyCounts.realtimeEventCount >= getFeatures().getInt(callValue.appId, Constants.maxRealtimeEventsPerDay)) {
                        realtime = 0;
                    } else {
                        realtime = 1;
                    }
                }
                store19.assertOnWorkerThread();
                store19.assertInitialized();
                Checks.checkNotEmpty(callValue.appId);
                Store utils2 = store19.owner.serializer;
                requireInitialized(utils2);
                byte[] eventBytes = utils2.toEventProto(callValue).toByteArray();
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put(XorStrings.decodeXor("", ""), callValue.appId);
                contentValues2.put(XorStrings.decodeXor("", ""), callValue.name);
                contentValues2.put(XorStrings.decodeXor("", ""), Long.valueOf(callValue.timestamp));
                contentValues2.put(XorStrings.decodeXor("", ""), Long.valueOf(hash));
                contentValues2.put(XorStrings.decodeXor("", ""), eventBytes);
                contentValues2.put(XorStrings.decodeXor("", ""), Integer.valueOf(realtime));
                try {
                    if (store19.writableDatabase().insert(XorStrings.decodeXor("", ""), null, contentValues2) == -1L) {
                        store19.service.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(callValue.appId));
                    } else {
                        this.backoffMillis = 0L;
                    }
                } catch (SQLiteException ex) {
                    store19.service.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(callValue.appId), ex);
                }
            }
            SqliteStore store22 = this.database;
            requireInitialized(store22);
            store22.markTransactionSuccessful();
        } finally {
            SqliteStore store24 = this.database;
            requireInitialized(store24);
            store24.endTransaction2();
        }
        scheduleUpload();
        LogChannel verboseLogger = getLogger().getVerboseLogger();
        long elapsedNanos = System.nanoTime() - startNanos + 500000L;
        verboseLogger.logWithValue(XorStrings.decodeXor("", ""), elapsedNanos / 1000000L);
    }

    public final long currentDay() {
        Objects.requireNonNull((LoaderLocale) getConfig());
        long currentTimeMillis = System.currentTimeMillis();
        AdvertisingIdTracker tracker = appAnalytics;
        tracker.assertInitialized();
        tracker.assertOnWorkerThread();
        // Day index is shifted by a random per-install offset
        long offset = tracker.errorLimiter.get();
        if (offset == 0) {
            offset = 1 + tracker.service.getMeasurementUtils().getSecureRandom().nextInt(86400000);
            tracker.errorLimiter.set(offset);
        }
        return ((currentTimeMillis + offset) / 1000) / 60 / 60 / 24;
    }

    public static final void removeItemByName(ConfigBuilder2 builder, String name) {
        List params = builder.getParams();
        for (int i = 0; i < params.size(); i++) {
            if (name.equals(((EventParam) params.get(i)).getName())) {
                builder.removeParam(i);
                return;
            }
        }
    }

    public static final boolean hasTrackingData(AppRequest request) {
        return !TextUtils.isEmpty(request.trackingId) || !TextUtils.isEmpty(request.secondaryTrackingId);
    }
}
