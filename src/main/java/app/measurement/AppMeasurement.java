package app.measurement;

import app.util.XorStrings;
import android.os.Bundle;
import android.text.TextUtils;
import app.service.remote.Checks;
import app.time.LoaderLocale;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppMeasurement implements ServiceComponents {

    public boolean isFetching;
    public boolean isStopping;
    public FileLock fileLock;
    public List pendingEvents;
    public DisabledFeature clientConfig;
    public String appId;
    public SqliteStore database;
    public ConnectivityReceiver connectivityReceiver;
    public CallbackRegistry callbackRegistry;
    public SessionTracker sessionTracker;
    public UploadPreferences preferences;
    public Scheduler scheduler;
    public boolean debugEnabled;
    public int batchSize;
    public boolean alarmArmed = false;
    public final MeasurementSystem measurementSystem;
    public long lastRunTime;
    public final Store serializer;
    public final NetworkConnectivityCheck analyticsService;
    public final ResponseCache responseCache;
    public final Map appMetadata;
    public final Map eventCache;

    public final void processEvent(Event event, AppInfoParcel appInfo) {
        Checks.checkNotNull(appInfo);
        Checks.checkNotEmpty(appInfo.appId);
        getExecutor().stop();
        requireStarted();
        String appId = appInfo.appId;
        long timestamp = event.timestamp;
        EventParams params = EventParams.fromEvent(event);
        getExecutor().stop();

        // The current config only applies to the app it was recorded for.
        DisabledFeature feature = clientConfig == null || this.appId == null || !this.appId.equals(appId) ? null : this.clientConfig;
        MeasurementUtils.putConditionalProperty(feature, params.params, false);
        Event eventExtras = params.toEvent();
        requireInitialized(this.serializer);
        if (!Store.hasAppInfo(eventExtras, appInfo)) return;

        if (!appInfo.measurementEnabled) {
            upsertAppRecord(appInfo);
            return;
        }
        List list = appInfo.eventNames;
        if (list != null) {
            if (!list.contains(eventExtras.name)) {
                getLogger().debugLogger.logWithThreeValues(XorStrings.decodeXor("", ""), appId, eventExtras.name, eventExtras.origin);
                return;
            }
            Bundle bundle3 = eventExtras.params.getExtras();

            bundle3.putLong(XorStrings.decodeXor("", ""), 1L);

            String name = eventExtras.name;
            EventParams2 params3 = new EventParams2(bundle3);
            String origin = eventExtras.origin;
            long eventTimestamp = eventExtras.timestamp;
            eventExtras = new Event(name, params3, origin, eventTimestamp);
        }
        SqliteStore sqliteStore = this.database;
        requireInitialized(sqliteStore);
        sqliteStore.beginTransaction2();
        try {
            SqliteStore sqliteStore2 = this.database;
            requireInitialized(sqliteStore2);
            Checks.checkNotEmpty(appId);
            sqliteStore2.checkOnWorkerThread();
            sqliteStore2.checkInitialized();
            List clearTimedTriggers;
            if (timestamp < 0L) {
                sqliteStore2.context.getLogger().warnLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId), timestamp);
                clearTimedTriggers = Collections.emptyList();
            } else {
                clearTimedTriggers = sqliteStore2.queryList(XorStrings.decodeXor("", ""), new String[]{appId, String.valueOf(timestamp)});
            }

            for (ConditionalEvent clearTimedTrigger : (List<ConditionalEvent>) clearTimedTriggers) {
                if (clearTimedTrigger != null) {
                    getLogger().verboseLogger.logWithThreeValues(XorStrings.decodeXor("", ""), clearTimedTrigger.name, measurementSystem.nameFormatter.formatUserPropertyName(clearTimedTrigger.item.name), clearTimedTrigger.item.getValue());
                    Event triggerEvent = clearTimedTrigger.triggerEvent;
                    if (triggerEvent != null) {

                        handleEvent(new Event(triggerEvent, timestamp), appInfo);
                    }
                    SqliteStore sqliteStore3 = this.database;
                    requireInitialized(sqliteStore3);

                    sqliteStore3.deleteValueFor(appId, clearTimedTrigger.item.name);
                }
            }
            SqliteStore sqliteStore4 = this.database;
            requireInitialized(sqliteStore4);
            Checks.checkNotEmpty(appId);
            sqliteStore4.checkOnWorkerThread();
            sqliteStore4.checkInitialized();
            List timedOutTriggers;
            if (timestamp < 0L) {
                sqliteStore4.context.getLogger().warnLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId), timestamp);
                timedOutTriggers = Collections.emptyList();
            } else {
                timedOutTriggers = sqliteStore4.queryList(XorStrings.decodeXor("", ""), new String[]{appId, String.valueOf(timestamp)});
            }
            ArrayList<Event> arrayList = new ArrayList<>(timedOutTriggers.size());
            for (ConditionalEvent current : (List<ConditionalEvent>) timedOutTriggers) {
                if (current != null) {
                    getLogger().verboseLogger.logWithThreeValues(XorStrings.decodeXor("", ""), current.name, measurementSystem.nameFormatter.formatUserPropertyName(current.item.name), current.item.getValue());
                    SqliteStore store8 = this.database;
                    requireInitialized(store8);
                    store8.deleteValue(appId, current.item.name);
                    Event timedOutEvent = current.timedOutEvent;
                    if (timedOutEvent != null) {
                        arrayList.add(timedOutEvent);
                    }
                    SqliteStore store9 = this.database;
                    requireInitialized(store9);

                    store9.deleteValueFor(appId, current.item.name);
                }
            }
            for (Event event2 : arrayList) {
                handleEvent(new Event(event2, timestamp), appInfo);
            }
            SqliteStore sqliteStore5 = this.database;
            requireInitialized(sqliteStore5);
            String eventName = eventExtras.name;
            Checks.checkNotEmpty(appId);
            Checks.checkNotEmpty(eventName);
            sqliteStore5.checkOnWorkerThread();
            sqliteStore5.checkInitialized();
            List queriedTriggers;
            if (timestamp < 0L) {
                sqliteStore5.context.getLogger().warnLogger.logWithThreeValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId), sqliteStore5.context.nameFormatter.formatEventName(eventName), timestamp);
                queriedTriggers = Collections.emptyList();
            } else {
                queriedTriggers = sqliteStore5.queryList(XorStrings.decodeXor("", ""), new String[]{appId, eventName, String.valueOf(timestamp)});
            }
            int length = queriedTriggers.size();

            ArrayList<Event> storeArrayList = new ArrayList<>(length);
            for (ConditionalEvent condition : (List<ConditionalEvent>) queriedTriggers) {
                if (condition != null) {
                    UserPropertyParcel userPropertyParcel = condition.item;
                    String conditionName = condition.name;
                    Checks.checkNotNull(conditionName);
                    String conditionOrigin = condition.origin;
                    String itemName = userPropertyParcel.name;
                    Object itemValue = userPropertyParcel.getValue();
                    Checks.checkNotNull(itemValue);
                    UserAttribute userAttribute = new UserAttribute(conditionName, conditionOrigin, itemName, timestamp, itemValue);
                    SqliteStore sqliteStore7 = this.database;
                    requireInitialized(sqliteStore7);
                    if (sqliteStore7.saveValue(userAttribute)) {
                        LogEntryHelper logEntryHelper = getLogger().verboseLogger;
                        String decodedMessage = XorStrings.decodeXor("", "");
                        String name2 = condition.name;
                        String formattedName = measurementSystem.nameFormatter.formatUserPropertyName(userAttribute.appId);
                        logEntryHelper.logWithThreeValues(decodedMessage, name2, formattedName, userAttribute.value);
                    } else {
                        LogEntryHelper logEntryHelper2 = getLogger().errorLogger;
                        String decodedMessage = XorStrings.decodeXor("", "");
                        Object wrappedName = AppLogger.wrapSensitive(condition.name);
                        String formattedName = measurementSystem.nameFormatter.formatUserPropertyName(userAttribute.appId);
                        logEntryHelper2.logWithThreeValues(decodedMessage, wrappedName, formattedName, userAttribute.value);
                    }
                    Event expiredEvent = condition.expiredEvent;
                    if (expiredEvent != null) {
                        storeArrayList.add(expiredEvent);
                    }
                    condition.item = new UserPropertyParcel(userAttribute);
                    condition.updated = true;
                    SqliteStore sqliteStore8 = this.database;
                    requireInitialized(sqliteStore8);
                    sqliteStore8.saveRecord(condition);
                }
            }
            handleEvent(eventExtras, appInfo);
            for (Event expired : storeArrayList) {
                handleEvent(new Event(expired, timestamp), appInfo);
            }
            SqliteStore sqliteStore9 = this.database;
            requireInitialized(sqliteStore9);
            sqliteStore9.markTransactionSuccessful();
        } finally {
            SqliteStore sqliteStore10 = this.database;
            requireInitialized(sqliteStore10);
            sqliteStore10.endTransaction2();
        }
    }

    public final void prepareAppEvent(Event event, String str) {
        SqliteStore store = this.database;
        requireInitialized(store);

        AppRecord appRecord = store.loadEntry(str);


        if (appRecord == null || TextUtils.isEmpty(appRecord.getCountry())) {
            getLogger().debugLogger.logWithValue(XorStrings.decodeXor("", ""), str);
            return;
        }

        Boolean versionMatches = matchesInstalledVersion(appRecord);


        if (versionMatches == null) {
            String str2 = event.name;
            if (!XorStrings.decodeXor("", "").equals(str2)) {
                LogEntryHelper warnLogger = getLogger().warnLogger;
                Object wrappedStr = AppLogger.wrapSensitive(str);
                warnLogger.logWithValue(XorStrings.decodeXor("", ""), wrappedStr);
            }
        }
        else if (!versionMatches) {
            LogEntryHelper errorLogger = getLogger().errorLogger;
            Object wrappedStr = AppLogger.wrapSensitive(str);
            errorLogger.logWithValue(XorStrings.decodeXor("", ""), wrappedStr);
            return;
        }

        String appVersion = appRecord.getAdId();

        String country = appRecord.getCountry();


        long timestamp1 = appRecord.getTimestamp();
        String appVersion2 = appRecord.getAppVersion();
        long firstLaunchTimestamp = appRecord.getLaunchCount();
        long sessionLength = appRecord.getSessionLength();
        boolean optedOut = appRecord.getOptedOut();
        String appName = appRecord.getAppName();
        appRecord.getZeroValue();
        boolean isCacheable = appRecord.getEnabled();

        String timeZoneOffset = appRecord.getAdUnitName();

        appRecord.context.getExecutor().stop();

        Boolean bool3 = appRecord.adsEnabled;

        long lastLoginTimestamp = appRecord.getLastReadTime();
        List tokens = appRecord.getTokens();

        String apiResponse = getConsentSettings(str).toCode();

        boolean visible = appRecord.getVisible();

        long tempVal = appRecord.getPageViews();

        dispatchEvent(event, new AppInfoParcel(str, appVersion, country, timestamp1, appVersion2, firstLaunchTimestamp, sessionLength, null, optedOut, false, appName, 0L, 0, isCacheable, false, timeZoneOffset, bool3, lastLoginTimestamp, tokens, apiResponse, "", null, visible, tempVal));
    }

    public final void dispatchEvent(Event event, AppInfoParcel appInfoParcel) {
        Checks.checkNotEmpty(appInfoParcel.appId);
        EventParams params = EventParams.fromEvent(event);
        MeasurementUtils paramUtils = getParamUtils();
        Bundle params2 = params.params;
        SqliteStore store = this.database;
        requireInitialized(store);
        Bundle bundleLoad = store.loadBundle(appInfoParcel.appId);

        paramUtils.putAllMissing(params2, bundleLoad);
        getParamUtils().limitBundleEntries(params, getFeatures().getRetryLimit(appInfoParcel.appId));
        Event event2 = params.toEvent();
        String eventName = event2.name;
        if (XorStrings.decodeXor("", "").equals(eventName) && XorStrings.decodeXor("", "").equals(event2.params.bundle.getString(XorStrings.decodeXor("", ""))) && !TextUtils.isEmpty(event2.params.bundle.getString(XorStrings.decodeXor("", "")))) {

            storeUserProperty(new UserPropertyParcel(XorStrings.decodeXor("", ""), event2.timestamp, event2.params.bundle.getString(XorStrings.decodeXor("", "")), XorStrings.decodeXor("", "")), appInfoParcel);
        }
        processEvent(event2, appInfoParcel);
    }

    public final void handleConfigResponse(String appId, int status, Throwable error, byte[] response, Map headers) {
        getExecutor().stop();
        requireStarted();
        Checks.checkNotEmpty(appId);
        try {
            if (response == null) {
                response = new byte[0];
            }
            LogEntryHelper verboseLogger = getLogger().verboseLogger;
            String decodedMessage = XorStrings.decodeXor("", "");
            Integer responseLength = response.length;
            verboseLogger.logWithValue(decodedMessage, responseLength);
            SqliteStore store = this.database;
            requireInitialized(store);
            store.beginTransaction2();
            try {
                SqliteStore store2 = this.database;
                requireInitialized(store2);
                AppRecord appRecord = store2.loadEntry(appId);
                // Only 200, 204 and 304 without an error count as a successful fetch.
                boolean success = (status == 200 || status == 204 || status == 304) && error == null;
                if (appRecord == null) {
                    getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId));
                } else if (!success && status != 404) {
                    Objects.requireNonNull((LoaderLocale) getConfig());
                    appRecord.setLastFailedFetchTime(System.currentTimeMillis());
                    SqliteStore store3 = this.database;
                    requireInitialized(store3);
                    store3.saveAppRecord(appRecord);
                    getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), status, error);
                    ResponseCache cache = this.responseCache;
                    requireInitialized(cache);
                    cache.checkOnWorkerThread();
                    cache.configs.put(appId, null);
                    TimestampPreference lastFailure = preferences.lastFailureTime;
                    Objects.requireNonNull((LoaderLocale) getConfig());
                    lastFailure.set(System.currentTimeMillis());
                    if (status == 503 || status == 429) {
                        TimestampPreference lastBackoff = preferences.lastBackoffTime;
                        Objects.requireNonNull((LoaderLocale) getConfig());
                        lastBackoff.set(System.currentTimeMillis());
                    }
                    scheduleUpload();
                } else {
                    List etags;
                    if (headers != null) {
                        etags = (List) headers.get(XorStrings.decodeXor("", ""));
                    } else {
                        etags = null;
                    }
                    String etag = etags != null && !etags.isEmpty() ? (String) etags.get(0) : null;
                    List lastModifiedValues;
                    if (headers != null) {
                        lastModifiedValues = (List) headers.get(XorStrings.decodeXor("", ""));
                    } else {
                        lastModifiedValues = null;
                    }
                    String lastModified = lastModifiedValues != null && !lastModifiedValues.isEmpty() ? (String) lastModifiedValues.get(0) : null;
                    if (status != 404 && status != 304) {
                        ResponseCache cache = this.responseCache;
                        requireInitialized(cache);
                        cache.storeConfig(appId, response, etag, lastModified);
                    } else {
                        ResponseCache cache = this.responseCache;
                        requireInitialized(cache);
                        if (cache.loadConfig(appId) == null) {
                            ResponseCache cache2 = this.responseCache;
                            requireInitialized(cache2);
                            cache2.storeConfig(appId, null, null, null);
                        }
                    }
                    Objects.requireNonNull((LoaderLocale) getConfig());
                    appRecord.setLastFetchTime(System.currentTimeMillis());
                    SqliteStore store3 = this.database;
                    requireInitialized(store3);
                    store3.saveAppRecord(appRecord);
                    if (status == 404) {
                        getLogger().infoLogger.logWithValue(XorStrings.decodeXor("", ""), appId);
                    } else {
                        getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), status, responseLength);
                    }
                    NetworkConnectivityCheck network = this.analyticsService;
                    requireInitialized(network);
                    if (network.isNetworkConnected() && hasPendingUploads()) {
                        uploadData();
                    } else {
                        scheduleUpload();
                    }
                }
                SqliteStore store4 = this.database;
                requireInitialized(store4);
                store4.markTransactionSuccessful();
            } finally {
                SqliteStore store5 = this.database;
                requireInitialized(store5);
                store5.endTransaction2();
            }
        } finally {
            isFetching = false;
            finishUpload();
        }
    }

    public final void updateEvent(ConditionalEvent conditionalEvent, AppInfoParcel appInfoParcel) {
        Checks.checkNotNull(conditionalEvent);
        Checks.checkNotEmpty(conditionalEvent.name);
        Checks.checkNotNull(conditionalEvent.item);
        Checks.checkNotEmpty(conditionalEvent.item.name);
        getExecutor().stop();
        requireStarted();
        if (hasTrackingData(appInfoParcel)) {
            if (!appInfoParcel.measurementEnabled) {
                upsertAppRecord(appInfoParcel);
                return;
            }
            SqliteStore store = this.database;
            requireInitialized(store);
            store.beginTransaction2();
            try {
                upsertAppRecord(appInfoParcel);
                String str = conditionalEvent.name;
                Checks.checkNotNull(str);
                SqliteStore store2 = this.database;
                requireInitialized(store2);
                ConditionalEvent conditionalEventLoadRecord = store2.loadRecord(str, conditionalEvent.item.name);
                if (conditionalEventLoadRecord != null) {
                    getLogger().debugLogger.logWithTwoValues(XorStrings.decodeXor("", ""), conditionalEvent.name, measurementSystem.nameFormatter.formatUserPropertyName(conditionalEvent.item.name));

                    SqliteStore store3 = this.database;
                    requireInitialized(store3);

                    store3.deleteValueFor(str, conditionalEvent.item.name);
                    if (conditionalEventLoadRecord.updated) {
                        SqliteStore store4 = this.database;
                        requireInitialized(store4);
                        store4.deleteValue(str, conditionalEvent.item.name);
                    }
                    Event event = conditionalEvent.timedOutEvent;
                    if (event != null) {
                        EventParams2 params = event.params;
                        Bundle extras = params != null ? params.getExtras() : null;
                        MeasurementUtils paramUtils = getParamUtils();
                        Event event2 = conditionalEvent.timedOutEvent;
                        Checks.checkNotNull(event2);
                        Event event3 = paramUtils.createEvent(str, event2.name, extras, conditionalEventLoadRecord.origin, conditionalEvent.timedOutEvent.timestamp, true);
                        Checks.checkNotNull(event3);
                        handleEvent(event3, appInfoParcel);
                    }
                } else {
                    getLogger().warnLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(conditionalEvent.name), measurementSystem.nameFormatter.formatUserPropertyName(conditionalEvent.item.name));
                }
                SqliteStore store5 = this.database;
                requireInitialized(store5);
                store5.markTransactionSuccessful();
            } finally {
                SqliteStore store6 = this.database;
                requireInitialized(store6);
                store6.endTransaction2();
            }
        }
    }

    public final void setUserProperty(String str, AppInfoParcel appInfoParcel) {
        getExecutor().stop();
        requireStarted();
        if (hasTrackingData(appInfoParcel)) {
            if (!appInfoParcel.measurementEnabled) {
                upsertAppRecord(appInfoParcel);
                return;
            }
            if (!XorStrings.decodeXor("", "").equals(str) || appInfoParcel.defaultEventsEnabled == null) {
                LogEntryHelper debugLogger = getLogger().debugLogger;
                String formattedStr = measurementSystem.nameFormatter.formatUserPropertyName(str);
                debugLogger.logWithValue(XorStrings.decodeXor("", ""), formattedStr);
                SqliteStore store = this.database;
                requireInitialized(store);
                store.beginTransaction2();
                try {
                    upsertAppRecord(appInfoParcel);

                    if (XorStrings.decodeXor("", "").equals(str)) {
                        SqliteStore store2 = this.database;
                        requireInitialized(store2);
                        String str3 = appInfoParcel.appId;
                        Checks.checkNotNull(str3);
                        store2.deleteValue(str3, XorStrings.decodeXor("", ""));
                    }
                    SqliteStore store3 = this.database;
                    requireInitialized(store3);
                    String str5 = appInfoParcel.appId;
                    Checks.checkNotNull(str5);
                    store3.deleteValue(str5, str);
                    SqliteStore store4 = this.database;
                    requireInitialized(store4);
                    store4.markTransactionSuccessful();
                    LogEntryHelper debugLogger3 = getLogger().debugLogger;
                    String str7 = measurementSystem.nameFormatter.formatUserPropertyName(str);
                    debugLogger3.logWithValue(XorStrings.decodeXor("", ""), str7);
                    return;
                } finally {
                    SqliteStore store5 = this.database;
                    requireInitialized(store5);
                    store5.endTransaction2();
                }
            }
            getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));

            LoaderLocale loaderLocale = (LoaderLocale) getConfig();
            Objects.requireNonNull(loaderLocale);
            long jCurrentTimeMillis = System.currentTimeMillis();
            Boolean bool = appInfoParcel.defaultEventsEnabled;
            Long enabledValue = bool.booleanValue() ? 1L : 0L;
            UserPropertyParcel userProperty = new UserPropertyParcel(XorStrings.decodeXor("", ""), jCurrentTimeMillis, enabledValue, XorStrings.decodeXor("", ""));
            storeUserProperty(userProperty, appInfoParcel);
        }
    }
}
