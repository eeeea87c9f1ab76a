/*
 * Runs a per-app measurement engine on one worker thread: events and user properties arrive with
 * an AppInfoParcel, are checked against limits, consent and cached config, and are written to a
 * SQLite store inside transactions. sendEventBatch later folds queued events into gzip-compressed
 * bundle rows, and uploadBatch reads those rows back, strips fields by consent and config, and
 * posts them to a background HTTP task; config fetches are posted the same way, and
 * handleConfigResponse takes a fetch result. start() must run before the other entry points, since
 * it creates the database and upload parts and sets the flag that requireStarted checks. Per-app
 * consent is cached in appMetadata, and the flags isFetching, batchSent and dirty hold back tasks
 * queued by runAfterUpload until flushPendingTasks finds all three clear. scheduleUpload derives
 * the next run from stored timestamps and flag values and arms either an alarm or a connectivity
 * receiver.
 */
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
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Parcelable;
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
import app.connection.ConnectionTask;
import tasks.MemberRunnable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import app.analytics.AppInfo;
import app.analytics.EventProtoBuilder;
import app.analytics.EventRecord;
import app.analytics.UserProperty;
import app.analytics.UserPropertyBuilder;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import app.compat.CompatHelper;
import java.math.BigInteger;
import android.database.Cursor;
import app.analytics.BatchPayload;
import app.analytics.BatchPayloadBuilder;
import app.analytics.UploadCallback;
import app.analytics.UploadBuilder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;
import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.UserHandle;
import app.compat.PackageInfoProvider;
import internal.EventParamBuilder;
import internal.EventRecordBuilder;
import app.analytics.JobSchedulerReflection;
import app.analytics.MessageBuilder;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import android.net.Uri;
import app.analytics.EventLoggerHolder2;
import app.analytics.FeatureGate;
import app.support.AppUtils;
import androidx.collection.ArrayMap;
import app.time.Clock;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.OverlappingFileLockException;
import app.analytics.AbSettings;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import connection.ConnectionManager;

public final class AppMeasurement extends BackgroundUploader implements ServiceComponents {
    /**
     * Set just before uploadAppRecord posts a config fetch and cleared in the finally block of
     * handleConfigResponse; while it is true, flushPendingTasks leaves queued tasks waiting.
     */
    public boolean isFetching;
    public boolean isStopping;
    /**
     * Lock held on the lock file by acquireProcessLock; a lock that is still valid is reused
     * instead of locking again.
     */
    public FileLock fileLock;
    /**
     * Row ids of the bundles handed to the running upload task. uploadBatch returns at once while
     * this is non-null, so a second upload is not started, and deleteByAppId copies it into
     * entries.
     */
    public List pendingEvents;
    /**
     * App that timedEvent belongs to; setSession sets both together.
     */
    public String appId;
    /**
     * Store built in start(); it is null until start() has run, which is why each use goes through
     * requireInitialized.
     */
    public SqliteStore database;
    /**
     * start() logs an error when this differs from retryCount.
     */
    public int batchSize;
    public boolean alarmArmed = false;
    /**
     * Bound passed to loadSnapshot by sendEventBatch. -1 means not yet known: uploadBatch reads it
     * from the database while it is -1 and resets it to -1 when no app has queued bundles.
     */
    public long lastRunTime;
    public final Store serializer;
    // Another name its callers use for serializer.
    public final Store configStore;
    /**
     * Answers whether the network is connected and posts the HTTP tasks for uploads and config
     * fetches.
     */
    public final NetworkConnectivityCheck analyticsService;
    /**
     * Per-app ConsentSettings cache; getConsentSettings fills it from the database on a miss, and
     * storeValue updates it together with the stored row.
     */
    public final Map appMetadata;
    /**
     * Per-app SessionStart entries. populateEventBundle reuses an entry until its rotation
     * interval has passed, and upsertAppRecord replaces it when the request names a first-open
     * source.
     */
    public final Map eventCache;
    /**
     * Singleton for getInstance; volatile so that the double-checked locking there publishes a
     * fully constructed object to other threads.
     */
    public static volatile AppMeasurement instance;
    /**
     * scheduleUpload either schedules this with a delay or calls cancelAll on it.
     */
    public AlarmJobScheduler scheduler;
    public SyncStore bundler;
    /**
     * Holds the LongPreference timestamps read by scheduleUpload (sessionLimiter, crashLimiter,
     * appIdLimiter) and, in errorLimiter, the day offset used by currentDay.
     */
    public AdvertisingIdTracker appAnalytics;
    /**
     * Compared with SystemClock.elapsedRealtime(): while less than an hour has passed since this
     * mark, scheduleUpload schedules nothing and uploadBatch defers to it. 0 means no backoff; a
     * successful event insert in handleEvent sets it back to 0.
     */
    public long backoffMillis;
    /**
     * Passed to MeasurementUtils.dispatchCallback to report rejected events and properties with a
     * numeric code, such as 8, 9, 11 or 16 in handleEvent.
     */
    public final MemberRunnable callback = new MemberRunnable(this, 7);
    /**
     * Shared MeasurementSystem that supplies the logger, executor, clock, feature flags, utilities
     * and Context.
     */
    public final MeasurementSystem appConfig;
    /**
     * Resolves the upload URL and headers for an app in uploadBatch.
     */
    public final UrlResolver config;
    /**
     * Tasks queued by runAfterUpload; flushPendingTasks runs them in order and clears the list
     * once no fetch, upload or batch run is marked.
     */
    public List batchList;
    /**
     * Copy of pendingEvents made by deleteByAppId.
     */
    public List entries;
    /**
     * Channel of the lock file; besides holding the lock it stores the 4-byte version number read
     * and written by acquireProcessLock.
     */
    public FileChannel fileChannel;
    /**
     * True while uploadBatch runs; its finally block clears it before calling flushPendingTasks.
     */
    public boolean dirty;
    public long recentRunMillis;
    /**
     * Started flag: start() sets it as its last step, and requireStarted throws until then.
     */
    public boolean debugEnabled = false;
    /**
     * Receiver registered by scheduleUpload to wait for connectivity; getSession throws while it
     * is null, that is before start().
     */
    public ConnectivityReceiver client;
    /**
     * Set when uploadBatch posts an upload; while it is true, flushPendingTasks keeps queued tasks
     * waiting.
     */
    public boolean batchSent;
    public SessionState sessionState;
    public boolean running = false;
    public int retryCount;
    /**
     * Set together with appId by setSession.
     */
    public TimedEvent timedEvent;
    /**
     * Per-app config cache: stores fetched responses and answers whether events are blocked,
     * allowed or realtime and how they are sampled.
     */
    public final ResponseCache appContext;
    /**
     * Used by processUpdate on its code-0 first-event path to bind a service for the app.
     */
    public final ServiceOwner serviceBinder;
    public DisabledFeature disabledFeature;
    // Another name its callers use for database (start() keeps the two the same).
    public SqliteStore storage;
    // Another name its callers use for database (start() keeps the two the same).
    public SqliteStore store;

    /**
     * Runs an event through the app's conditional user properties and then records it. Inside one
     * transaction it first clears the properties whose clear time is due at the event time, then
     * those that have timed out, then activates those waiting for this event's name, and only then
     * hands the event and the collected trigger events to handleEvent. Nothing is marked
     * successful unless the whole sequence reaches the end of the try block.
     */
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
        TimedEvent feature = timedEvent == null || this.appId == null || !this.appId.equals(appId) ? null : this.timedEvent;
        MeasurementUtils.putConditionalProperty(feature, params.params, false);
        Event eventExtras = params.toEvent();
        requireInitialized(this.serializer);
        // Events for which Store.hasAppInfo is false are dropped without a log line.
        if (!Store.hasAppInfo(eventExtras, appInfo)) return;

        // With measurement off the app record is still refreshed, but the event is not stored.
        if (!appInfo.measurementEnabled) {
            upsertAppRecord(appInfo);
            return;
        }
        // A non-null eventNames list acts as an allow list: names outside it are logged and
        // dropped, and names inside it get a marker param of 1, with the Event rebuilt around a
        // new EventParams2 holding the changed bundle. A null list lets every name through
        // unchanged.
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
        // Opens the transaction that endTransaction2 in the finally block closes;
        // markTransactionSuccessful is the last step of the try block, so an exception anywhere in
        // between ends the transaction without it.
        sqliteStore.beginTransaction2();
        try {
            SqliteStore sqliteStore2 = this.database;
            requireInitialized(sqliteStore2);
            Checks.checkNotEmpty(appId);
            sqliteStore2.checkOnWorkerThread();
            sqliteStore2.checkInitialized();
            List clearTimedTriggers;
            // A negative event time is logged and treated as matching no records, so nothing is
            // cleared; the same rule guards the two queries below.
            if (timestamp < 0L) {
                sqliteStore2.owner.getLogger().warnLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId), timestamp);
                clearTimedTriggers = Collections.emptyList();
            } else {
                // First pass: records of this app due to be cleared at this time. Each one's
                // expiredEvent is handled with the current event's timestamp before the record is
                // deleted.
                clearTimedTriggers = sqliteStore2.queryList(XorStrings.decodeXor("", ""), new String[]{appId, String.valueOf(timestamp)});
            }

            for (ConditionalEvent clearTimedTrigger : (List<ConditionalEvent>) clearTimedTriggers) {
                if (clearTimedTrigger != null) {
                    getLogger().verboseLogger.logWithThreeValues(XorStrings.decodeXor("", ""), clearTimedTrigger.appId, appConfig.nameFormatter.formatUserPropertyName(clearTimedTrigger.userProperty.name), clearTimedTrigger.userProperty.getValue());
                    Event triggerEvent = clearTimedTrigger.expiredEvent;
                    if (triggerEvent != null) {

                        handleEvent(new Event(triggerEvent, timestamp), appInfo);
                    }
                    SqliteStore sqliteStore3 = this.database;
                    requireInitialized(sqliteStore3);

                    sqliteStore3.deleteValueFor(appId, clearTimedTrigger.userProperty.name);
                }
            }
            SqliteStore sqliteStore4 = this.database;
            requireInitialized(sqliteStore4);
            Checks.checkNotEmpty(appId);
            sqliteStore4.checkOnWorkerThread();
            sqliteStore4.checkInitialized();
            List timedOutTriggers;
            if (timestamp < 0L) {
                sqliteStore4.owner.getLogger().warnLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId), timestamp);
                timedOutTriggers = Collections.emptyList();
            } else {
                // Second pass: timed-out records. Their stored value and record are deleted inside
                // the loop, while their timedOutEvents are only collected and handled after the
                // loop, so every deletion happens before any of those events is recorded.
                timedOutTriggers = sqliteStore4.queryList(XorStrings.decodeXor("", ""), new String[]{appId, String.valueOf(timestamp)});
            }
            ArrayList<Event> arrayList = new ArrayList<>(timedOutTriggers.size());
            for (ConditionalEvent current : (List<ConditionalEvent>) timedOutTriggers) {
                if (current != null) {
                    getLogger().verboseLogger.logWithThreeValues(XorStrings.decodeXor("", ""), current.appId, appConfig.nameFormatter.formatUserPropertyName(current.userProperty.name), current.userProperty.getValue());
                    SqliteStore store8 = this.database;
                    requireInitialized(store8);
                    store8.deleteValue(appId, current.userProperty.name);
                    Event timedOutEvent = current.timedOutEvent;
                    if (timedOutEvent != null) {
                        arrayList.add(timedOutEvent);
                    }
                    SqliteStore store9 = this.database;
                    requireInitialized(store9);

                    store9.deleteValueFor(appId, current.userProperty.name);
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
                sqliteStore5.owner.getLogger().warnLogger.logWithThreeValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId), sqliteStore5.owner.nameFormatter.formatEventName(eventName), timestamp);
                queriedTriggers = Collections.emptyList();
            } else {
                // Third pass: records waiting for an event with this name. Each one's value is
                // saved as a UserAttribute stamped with this event's time, the record is marked
                // active and saved back, and its triggeredEvent is collected.
                queriedTriggers = sqliteStore5.queryList(XorStrings.decodeXor("", ""), new String[]{appId, eventName, String.valueOf(timestamp)});
            }
            int length = queriedTriggers.size();

            ArrayList<Event> storeArrayList = new ArrayList<>(length);
            for (ConditionalEvent condition : (List<ConditionalEvent>) queriedTriggers) {
                if (condition != null) {
                    UserPropertyParcel userPropertyParcel = condition.userProperty;
                    String conditionName = condition.appId;
                    Checks.checkNotNull(conditionName);
                    String conditionOrigin = condition.origin;
                    String itemName = userPropertyParcel.name;
                    Object itemValue = userPropertyParcel.getValue();
                    Checks.checkNotNull(itemValue);
                    UserAttribute userAttribute = new UserAttribute(conditionName, conditionOrigin, itemName, timestamp, itemValue);
                    SqliteStore sqliteStore7 = this.database;
                    requireInitialized(sqliteStore7);
                    // A failed save is logged as an error, but the record is still marked active
                    // and saved below.
                    if (sqliteStore7.saveValue(userAttribute)) {
                        LogEntryHelper logEntryHelper = getLogger().verboseLogger;
                        String decodedMessage = XorStrings.decodeXor("", "");
                        String name2 = condition.appId;
                        String formattedName = appConfig.nameFormatter.formatUserPropertyName(userAttribute.name);
                        logEntryHelper.logWithThreeValues(decodedMessage, name2, formattedName, userAttribute.value);
                    } else {
                        LogEntryHelper logEntryHelper2 = getLogger().errorLogger;
                        String decodedMessage = XorStrings.decodeXor("", "");
                        Object wrappedName = AppLogger.wrapSensitive(condition.appId);
                        String formattedName = appConfig.nameFormatter.formatUserPropertyName(userAttribute.name);
                        logEntryHelper2.logWithThreeValues(decodedMessage, wrappedName, formattedName, userAttribute.value);
                    }
                    Event expiredEvent = condition.triggeredEvent;
                    if (expiredEvent != null) {
                        storeArrayList.add(expiredEvent);
                    }
                    condition.userProperty = new UserPropertyParcel(userAttribute);
                    condition.active = true;
                    SqliteStore sqliteStore8 = this.database;
                    requireInitialized(sqliteStore8);
                    sqliteStore8.saveRecord(condition);
                }
            }
            // The incoming event is handled before the events its activations produced, and each
            // of those is restamped with this event's time.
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

    /**
     * Rebuilds the app's AppInfoParcel from its stored AppRecord and passes the event to
     * dispatchEvent. Nothing is sent when there is no record or its getCountry value is empty, or
     * when the installed package's version differs from the record; when the package cannot be
     * found at all the event still goes on, with a warning unless its name equals one constant.
     */
    public final void prepareAppEvent(Event event, String str) {
        SqliteStore store = this.database;
        requireInitialized(store);

        AppRecord appRecord = store.loadEntry(str);


        if (appRecord == null || TextUtils.isEmpty(appRecord.getCountry())) {
            getLogger().debugLogger.logWithValue(XorStrings.decodeXor("", ""), str);
            return;
        }

        // TRUE on a version match, FALSE on a mismatch and null when the package is not installed,
        // as matchesInstalledVersion returns them.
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
        String appVersion2 = appRecord.getLanguage();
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

        // Fields the record does not keep are passed as null, false, 0 or an empty string.
        dispatchEvent(event, new AppInfoParcel(str, appVersion, country, timestamp1, appVersion2, firstLaunchTimestamp, sessionLength, null, optedOut, false, appName, 0L, 0, isCacheable, false, timeZoneOffset, bool3, lastLoginTimestamp, tokens, apiResponse, "", null, visible, tempVal));
    }

    /**
     * Completes an event with the app's stored default bundle and an entry limit, may derive a
     * user property from it, and hands it to processEvent.
     */
    public final void dispatchEvent(Event event, AppInfoParcel appInfoParcel) {
        Checks.checkNotEmpty(appInfoParcel.appId);
        EventParams params = EventParams.fromEvent(event);
        MeasurementUtils paramUtils = getMeasurementUtils();
        Bundle params2 = params.params;
        SqliteStore store = this.database;
        requireInitialized(store);
        Bundle bundleLoad = store.loadBundle(appInfoParcel.appId);

        // Calls putAllMissing with the bundle stored for the app, then limits the bundle entries
        // to the count getRetryLimit gives for the app.
        paramUtils.putAllMissing(params2, bundleLoad);
        getMeasurementUtils().limitBundleEntries(params, getFeatures().getRetryLimit(appInfoParcel.appId));
        Event event2 = params.toEvent();
        String eventName = event2.name;
        // For one constant event name whose params hold a constant value under one key and a
        // non-empty string under another, that string is stored as a user property at the event's
        // time before the event itself is processed.
        if (XorStrings.decodeXor("", "").equals(eventName) && XorStrings.decodeXor("", "").equals(event2.params.extras.getString(XorStrings.decodeXor("", ""))) && !TextUtils.isEmpty(event2.params.extras.getString(XorStrings.decodeXor("", "")))) {

            storeUserProperty(new UserPropertyParcel(XorStrings.decodeXor("", ""), event2.timestamp, event2.params.extras.getString(XorStrings.decodeXor("", "")), XorStrings.decodeXor("", "")), appInfoParcel);
        }
        processEvent(event2, appInfoParcel);
    }

    /**
     * Handles the result of a config fetch for appId: records the fetch time or the failure,
     * stores or keeps the cached config, and then uploads or reschedules. The outer finally block
     * always clears isFetching and runs flushPendingTasks, even when the body throws.
     */
    public final void handleConfigResponse(String appId, int status, Throwable error, byte[] response, Map headers) {
        getExecutor().stop();
        requireStarted();
        Checks.checkNotEmpty(appId);
        try {
            // A null body becomes an empty array so that its length can be logged and stored.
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
                // Without an app record nothing is stored, but the transaction is still marked
                // successful and no upload or scheduling follows.
                if (appRecord == null) {
                    getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId));
                } else if (!success && status != 404) {
                    Objects.requireNonNull((LoaderLocale) getConfig());
                    appRecord.setLastFailedFetchTime(System.currentTimeMillis());
                    SqliteStore store3 = this.database;
                    requireInitialized(store3);
                    store3.saveEntry(appRecord);
                    getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), status, error);
                    ResponseCache cache = this.appContext;
                    requireInitialized(cache);
                    cache.checkOnWorkerThread();
                    cache.responses.put(appId, null);
                    LongPreference lastFailure = appAnalytics.crashLimiter;
                    Objects.requireNonNull((LoaderLocale) getConfig());
                    lastFailure.set(System.currentTimeMillis());
                    // 503 and 429 also stamp appIdLimiter; scheduleUpload then waits at least the
                    // weeklySpec interval after that stamp before the next run.
                    if (status == 503 || status == 429) {
                        LongPreference lastBackoff = appAnalytics.appIdLimiter;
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
                    // A new body is stored for 200 and 204. For 304 and 404 the existing cache is
                    // kept, and an empty entry is stored only when nothing was cached, so later
                    // lookups still find an entry.
                    if (status != 404 && status != 304) {
                        ResponseCache cache = this.appContext;
                        requireInitialized(cache);
                        cache.storeConfig(appId, response, etag, lastModified);
                    } else {
                        ResponseCache cache = this.appContext;
                        requireInitialized(cache);
                        if (cache.getResponse(appId) == null) {
                            ResponseCache cache2 = this.appContext;
                            requireInitialized(cache2);
                            cache2.storeConfig(appId, null, null, null);
                        }
                    }
                    Objects.requireNonNull((LoaderLocale) getConfig());
                    appRecord.setLastFetchTime(System.currentTimeMillis());
                    SqliteStore store3 = this.database;
                    requireInitialized(store3);
                    store3.saveEntry(appRecord);
                    if (status == 404) {
                        getLogger().infoLogger.logWithValue(XorStrings.decodeXor("", ""), appId);
                    } else {
                        getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), status, responseLength);
                    }
                    NetworkConnectivityCheck network = this.analyticsService;
                    requireInitialized(network);
                    // With a network and queued work the upload runs at once; otherwise
                    // scheduleUpload picks the time.
                    if (network.isNetworkConnected() && isReady()) {
                        uploadBatch();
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
            flushPendingTasks();
        }
    }

    /**
     * Removes the conditional user property named by conditionalEvent for an app with tracking
     * data. Inside a transaction it refreshes the app record, deletes the stored record and, when
     * that record was active, the property value too; an expiredEvent carried by the argument is
     * then built with the stored record's origin and recorded through handleEvent. A property with
     * no stored record only logs a warning.
     */
    public final void updateEvent(ConditionalEvent conditionalEvent, AppInfoParcel appInfoParcel) {
        Checks.checkNotNull(conditionalEvent);
        Checks.checkNotEmpty(conditionalEvent.appId);
        Checks.checkNotNull(conditionalEvent.userProperty);
        Checks.checkNotEmpty(conditionalEvent.userProperty.name);
        getExecutor().stop();
        requireStarted();
        // Requests with neither tracking id are ignored silently.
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
                String str = conditionalEvent.appId;
                Checks.checkNotNull(str);
                SqliteStore store2 = this.database;
                requireInitialized(store2);
                ConditionalEvent conditionalEventLoadRecord = store2.loadRecord(str, conditionalEvent.userProperty.name);
                if (conditionalEventLoadRecord != null) {
                    getLogger().debugLogger.logWithTwoValues(XorStrings.decodeXor("", ""), conditionalEvent.appId, appConfig.nameFormatter.formatUserPropertyName(conditionalEvent.userProperty.name));

                    SqliteStore store3 = this.database;
                    requireInitialized(store3);

                    store3.deleteValueFor(str, conditionalEvent.userProperty.name);
                    if (conditionalEventLoadRecord.active) {
                        SqliteStore store4 = this.database;
                        requireInitialized(store4);
                        store4.deleteValue(str, conditionalEvent.userProperty.name);
                    }
                    // The expired event is taken from the argument, not from the stored record.
                    Event event = conditionalEvent.expiredEvent;
                    if (event != null) {
                        EventParams2 params = event.params;
                        Bundle extras = params != null ? params.getExtras() : null;
                        MeasurementUtils paramUtils = getMeasurementUtils();
                        Event event2 = conditionalEvent.expiredEvent;
                        Checks.checkNotNull(event2);
                        Event event3 = paramUtils.createEvent(str, event2.name, extras, conditionalEventLoadRecord.origin, conditionalEvent.expiredEvent.timestamp, true);
                        Checks.checkNotNull(event3);
                        handleEvent(event3, appInfoParcel);
                    }
                } else {
                    getLogger().warnLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(conditionalEvent.appId), appConfig.nameFormatter.formatUserPropertyName(conditionalEvent.userProperty.name));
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

    /**
     * Deletes the user property named str for the app. One constant name is handled differently
     * when the request carries defaultEventsEnabled: instead of being deleted it is stored again
     * with 1 or 0 taken from that flag and the current time.
     */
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
                String formattedStr = appConfig.nameFormatter.formatUserPropertyName(str);
                debugLogger.logWithValue(XorStrings.decodeXor("", ""), formattedStr);
                SqliteStore store = this.database;
                requireInitialized(store);
                store.beginTransaction2();
                try {
                    upsertAppRecord(appInfoParcel);

                    // Deleting the constant-named property also deletes one more stored value
                    // under another constant name.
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
                    String str7 = appConfig.nameFormatter.formatUserPropertyName(str);
                    debugLogger3.logWithValue(XorStrings.decodeXor("", ""), str7);
                    // The return sits inside the try, so the finally block still ends the
                    // transaction after it was marked successful.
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

    /**
     * Lazily creates the single instance with double-checked locking on the class; the context
     * given first is the one kept, and later calls return the same object whatever context they
     * pass.
     */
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

    /**
     * Builds the parts that need no database: each of the Store, network check and ResponseCache
     * is initialized before its field is set. The database and the other parts made in start()
     * stay null until start() runs, and the constructor ends by posting a ConnectionTask with the
     * holder to the executor.
     */
    public AppMeasurement(ContextHolder holder) {
        appConfig = MeasurementSystem.getInstance(holder.appContext, null, null);
        // -1 marks the lastRunTime bound as not yet read; see uploadBatch.
        lastRunTime = -1L;
        config = new UrlResolver(this);
        Store bundleUtils = new Store(this);
        bundleUtils.initialize();
        serializer = bundleUtils;
        configStore = bundleUtils;
        NetworkConnectivityCheck uploadManager = new NetworkConnectivityCheck(this);
        uploadManager.initialize();
        analyticsService = uploadManager;
        ResponseCache preferences = new ResponseCache(this);
        preferences.initialize();
        appContext = preferences;
        serviceBinder = new ServiceOwner(appConfig);
        appMetadata = new HashMap<>();
        eventCache = new HashMap<>();
        getExecutor().execute(new ConnectionTask(this, holder, 10, null));
    }

    /**
     * The engine's start, on its worker thread: the database, the per-app config under the flags,
     * the upload scheduler, the audience store, the id tracker and the connectivity receiver.
     */
    public final void start() {
        getExecutor().stop();
        SqliteStore store = new SqliteStore(this);
        store.initialize();
        // The same store goes into three fields so that callers using any of the names see one
        // database.
        this.database = store;
        this.storage = store;
        this.store = store;
        // Gives the feature flags the ResponseCache through their logger field.
        getFeatures().logger = this.appContext;
        AlarmJobScheduler alarmScheduler = new AlarmJobScheduler(this);
        alarmScheduler.initialize();
        this.scheduler = alarmScheduler;
        SyncStore syncStore = new SyncStore(this);
        syncStore.initialize();
        this.bundler = syncStore;
        AdvertisingIdTracker tracker = new AdvertisingIdTracker(this);
        tracker.initialize();
        this.appAnalytics = tracker;
        this.client = new ConnectivityReceiver(this);
        DisabledFeature feature = new DisabledFeature(this);
        feature.initialize();
        this.disabledFeature = feature;
        if (this.batchSize != this.retryCount) {
            getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), this.batchSize, this.retryCount);
        }
        // Set last, so requireStarted only passes once every part above exists.
        this.debugEnabled = true;
    }

    /** Runs the task once the upload in progress (or the next one) has finished. */
    public final void runAfterUpload(Runnable task) {
        getExecutor().stop();
        // Created on first use; flushPendingTasks clears it rather than dropping it.
        if (this.batchList == null) {
            this.batchList = new ArrayList();
        }
        this.batchList.add(task);
    }

    // Another name its callers use for acquireProcessLock.
    public final void ensureReady() {
        acquireProcessLock();
    }

    /**
     * Validates, counts and stores one event for an app and appends it to the upload queue. After
     * blocked-event handling and param limits, one transaction refreshes the app record, keeps
     * running totals for value events, enforces the daily limits, trims old stored events, updates
     * the per-name summary, then writes a metadata record keyed by its hash and an event row
     * pointing to that hash. After the transaction an upload is scheduled and the time taken is
     * logged in milliseconds.
     */
    public final void handleEvent(Event event, AppInfoParcel request) {
        int flagged;
        Checks.checkNotEmpty(request.appId);
        long startNanos = System.nanoTime();
        getExecutor().assertOnWorkerThread();
        requireStarted();
        String currentAppId = request.appId;
        requireInitialized(this.serializer);
        // Events for which Store.hasAppInfo is false are dropped silently.
        if (!Store.hasAppInfo(event, request)) {
            return;
        }
        if (!request.measurementEnabled) {
            upsertAppRecord(request);
            return;
        }
        requireInitialized(this.appContext);
        // Blocked event: it is never stored. Unless the app has a flag or isStaleB is true, a code
        // 11 callback is sent (except for one constant event name) and the method returns;
        // otherwise the app's config may be fetched again below.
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
                // The config is fetched again through uploadAppRecord only when the later of the
                // last event time and the session start lies more than monthlySpec milliseconds
                // from now, in either direction because of Math.abs.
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
        // Nested-param limit: with primeSpecU on, the app's value clamped to 10..35; with it off
        // the limit passed is 0.
        int nestedLimit = getFeatures().isEnabled(null, Constants.primeSpecU) ? getFeatures().getIntBounded(currentAppId, Constants.nestedParamLimit, 10, 35) : 0;
        // Keys are copied into a TreeSet and walked in sorted order; only the constant key that
        // holds a Parcelable array gets limited.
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
        // Level 2 is Log.VERBOSE; the event is formatted only when that level is enabled for the
        // tag.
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
            // flagged is 1 for three constant event names, whose amount comes from a decimal
            // param, and 0 otherwise.
            if (!XorStrings.decodeXor("", "").equals(eventName) && !XorStrings.decodeXor("", "").equals(eventName) && !XorStrings.decodeXor("", "").equals(eventName)) {
                flagged = 0;
            } else {
                flagged = 1;
            }
            // Value events: a string param selects a running total and a numeric amount is added
            // to it.
            if (XorStrings.decodeXor("", "").equals(eventName) || flagged != 0) {
                String stringValue = event1.params.getStringValue(XorStrings.decodeXor("", ""));
                long longValue;
                // Unflagged names use a long param as is. Flagged names take a double times
                // 1,000,000, falling back to a long times 1,000,000 when the double is 0: 12.5
                // gives 12,500,000, and with no double a long 3 gives 3,000,000.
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
                    // The bounds are the long range, checked before Math.round so the amount fits
                    // a long. An amount outside it is logged and the transaction is committed
                    // without storing the event, so only the app record refresh is kept.
                    if (amount <= 9.223372036854776E18d && amount >= -9.223372036854776E18d) {
                        longValue = Math.round(amount);
                        // One constant name stores the amount as a negative number.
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
                // The string is upper-cased with Locale.US and must match a pattern; the total's
                // key is a constant prefix joined with it.
                if (!TextUtils.isEmpty(stringValue)) {
                    String upperCase = stringValue.toUpperCase(Locale.US);
                    if (upperCase.matches(XorStrings.decodeXor("", ""))) {
                        String concat = XorStrings.decodeXor("", "").concat(upperCase);
                        SqliteStore store4 = this.database;
                        requireInitialized(store4);
                        UserAttribute storedValue = store4.loadValue(currentAppId, concat);
                        UserAttribute updatedValue;
                        Object previous;
                        // An existing Long total is increased by the amount, so 5,000,000 plus
                        // 2,500,000 gives 7,500,000. Any other stored value, or none, starts a new
                        // total with the amount, after a SQL statement run with the app id twice
                        // and maxCurrencyRecords - 1 as bound; a failure of that statement is only
                        // logged.
                        if (storedValue != null && (previous = storedValue.value) instanceof Long) {
                            updatedValue = new UserAttribute(currentAppId, event1.origin, concat, ((LoaderLocale) getConfig()).currentTimeMillis(), ((Long) previous).longValue() + longValue);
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
                            updatedValue = new UserAttribute(currentAppId, event1.origin, concat, ((LoaderLocale) getConfig()).currentTimeMillis(), longValue);
                        }
                        SqliteStore store5 = this.database;
                        requireInitialized(store5);
                        // A failed save of the total is logged and reported with code 9, but the
                        // event is still stored.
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
            // Adds up the lengths of every Parcelable[] value; other values count for nothing. An
            // event with one array of 3 bundles gives 3, and updateCounts below receives 4, one
            // more for the event itself.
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
            // Adds this event to today's per-app counters and returns the new counts, which the
            // three limits below read.
            UpdateCounts counts = store8.updateCounts(currentDay(), currentAppId, nestedCount + 1L, true, isNonPrivateName, false, isSpecialEvent, false);
            long eventCount = counts.eventCount;
            getFeatures();
            // Over the daily limit the event is dropped but the transaction is committed, so the
            // counters keep counting. Only the 1st, 1001st, 2001st and so on excess event logs an
            // error: with a limit of 100,000, counts 100,001 and 101,001 log and 100,002 does not.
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
            // Non-private names have their own daily limit; an excess event is also reported with
            // code 16.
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
                // The limit for this name is clamped to 0..1,000,000, and only the first excess
                // event, with an overage of 1, logs.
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
            // Records the event's origin in its bundle; apps matching a stored value get two more
            // marker params of 1.
            getMeasurementUtils().putTypedValue(bundle, XorStrings.decodeXor("", ""), event1.origin);
            if (getMeasurementUtils().matchesStoredValue(currentAppId)) {
                MeasurementUtils utils = getMeasurementUtils();
                String key = XorStrings.decodeXor("", "");
                Long one = 1L;
                utils.putTypedValue(bundle, key, one);
                getMeasurementUtils().putTypedValue(bundle, XorStrings.decodeXor("", ""), one);
            }
            // For one constant event name a stored Long user attribute is copied into the bundle.
            if (XorStrings.decodeXor("", "").equals(event1.name)) {
                SqliteStore store9 = this.database;
                requireInitialized(store9);
                UserAttribute stored = store9.loadValue(request.appId, XorStrings.decodeXor("", ""));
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
                // Deletes stored events of the app beyond the maxStoredEvents flag clamped to
                // 0..1,000,000; a database error is logged and counted as 0 rows deleted.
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
            AppSession summary = store11.loadSummary(currentAppId, callValue.name);
            AppSession updatedSummary;
            // First event of this name: when the app already has getMaxEventNames distinct names
            // and this name is non-private, the event is rejected with code 8. This return leaves
            // the try without markTransactionSuccessful, and the finally block ends the
            // transaction.
            if (summary == null) {
                SqliteStore store12 = this.database;
                requireInitialized(store12);
                if (store12.countFor(currentAppId) >= getFeatures().getMaxEventNames(currentAppId) && isNonPrivateName) {
                    getLogger().getErrorLogger().logWithThreeValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(currentAppId), this.appConfig.getDispatcherStore().formatEventName(callValue.name), getFeatures().getMaxEventNames(currentAppId));
                    getMeasurementUtils().dispatchCallback(this.callback, currentAppId, 8, null, null, 0);
                    return;
                }
                updatedSummary = new AppSession(currentAppId, callValue.name, 0L, 0L, 0L, callValue.timestamp, 0L, null, null, null, null);
            } else {
                // Known name: the call value takes the summary's last timestamp as its previous
                // time, and the summary moves to this event's time.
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
            // Builds the metadata record that the event row refers to, copying only non-empty
            // request fields.
            UploadBuilder batch = UploadRecord.newBuilder();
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
            // Integer.MIN_VALUE marks an unknown version code, which is left out.
            if (versionCode != -2147483648L) {
                batch.setAppVersionCode((int) versionCode);
            }
            batch.setSdkVersion(request.sdkVersion);
            if (!TextUtils.isEmpty(request.trackingId)) {
                batch.setTrackingId(request.trackingId);
            }
            String batchAppId = request.appId;
            Checks.checkNotNull(batchAppId);
            // The consent stored for the app is merged with the one sent in the request.
            batch.setConsentString(getConsentSettings(batchAppId).mergeWith(ConsentSettings.fromString(request.consentSettings)).encode());
            // The secondary id is sent only when no tracking id was set.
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
            // Experiment ids come from a flag snapshot read through the content resolver; with no
            // store an empty map is used.
            ResolverFlagStore flagStore = ResolverFlagStore.get(serializer.service.appConfig.getContext().getContentResolver(), UriCache.getUri(XorStrings.decodeXor("", "")), ThreadCounterTask.INSTANCE);
            Map flags = (flagStore == null) ? Collections.emptyMap() : flagStore.loadSnapshot();
            List list = null;
            // Values under keys with a constant prefix are parsed as ints; zeros are skipped and
            // non-numbers logged and skipped. Collection stops as soon as the list reaches
            // maxExperimentIds, the id that fills it included. An empty result becomes null and
            // adds nothing.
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
            ConsentSettings consent = getConsentSettings(consentAppId).mergeWith(ConsentSettings.fromString(request.consentSettings));
            ConsentType advertising = ConsentType.AD_STORAGE;
            // The ad id and its limit-tracking flag are sent only with AD_STORAGE allowed,
            // reporting enabled and a non-empty id.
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
            this.appConfig.getSettingsStore().checkInitialized();
            batch.setDeviceModel(Build.MODEL);
            this.appConfig.getSettingsStore().checkInitialized();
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
            // A missing app record is created here with a fresh instance token, request fields and
            // zeroed upload indexes, then saved.
            AppRecord record = store15.loadEntry(request.appId);
            if (record == null) {
                record = new AppRecord(this.appConfig, request.appId);
                record.setInstanceToken(createToken(consent));
                record.setAppStore(request.appStore);
                record.setTrackingId(request.trackingId);
                // The ad id hash is stored only when AD_STORAGE is allowed.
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
            // The instance id goes into the metadata only with ANALYTICS_STORAGE allowed.
            if (consent.isAllowed(ConsentType.ANALYTICS_STORAGE) && !TextUtils.isEmpty(record.getInstanceToken())) {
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
            // Each stored user attribute of the app is attached to the metadata record.
            List<UserAttribute> storedValues = store17.loadValues(request.appId);
            for (int i = 0; i < storedValues.size(); i++) {
                StructBuilder property = ProtoEventRecord.newBuilder();
                property.setName(storedValues.get(i).name);
                property.setSeconds(storedValues.get(i).timestamp);
                Store serializer2 = this.serializer;
                requireInitialized(serializer2);
                serializer2.putUserValue(property, storedValues.get(i).value);
                batch.addUserProperty(property);
            }
            // The metadata record is serialized and stored under its hash with conflict algorithm
            // 4, SQLiteDatabase.CONFLICT_IGNORE, so a row that collides on a constraint is kept as
            // it was. A database error is logged and rethrown; an IOException is logged and leaves
            // this block, so no event row is written but the transaction still commits.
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
                    Store utils = store18.service.serializer;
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
                // realtime is 1 when the bundle has one constant key, or when the config marks the
                // event realtime and today's realtime count for the app is below
                // maxRealtimeEventsPerDay; otherwise 0.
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
                    UpdateCounts dailyCounts = store20.updateCountsSimple(currentDay(), callValue.appId, false, false);
                    if (!isRealtime || dailyCounts.realtimeEventCount >= getFeatures().getInt(callValue.appId, Constants.maxRealtimeEventsPerDay)) {
                        realtime = 0;
                    } else {
                        realtime = 1;
                    }
                }
                store19.assertOnWorkerThread();
                store19.assertInitialized();
                Checks.checkNotEmpty(callValue.appId);
                Store utils2 = store19.service.serializer;
                requireInitialized(utils2);
                // The event row keeps the metadata hash, which links it to the record stored
                // above.
                byte[] eventBytes = utils2.toEventProto(callValue).toByteArray();
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put(XorStrings.decodeXor("", ""), callValue.appId);
                contentValues2.put(XorStrings.decodeXor("", ""), callValue.name);
                contentValues2.put(XorStrings.decodeXor("", ""), Long.valueOf(callValue.timestamp));
                contentValues2.put(XorStrings.decodeXor("", ""), Long.valueOf(hash));
                contentValues2.put(XorStrings.decodeXor("", ""), eventBytes);
                contentValues2.put(XorStrings.decodeXor("", ""), Integer.valueOf(realtime));
                try {
                    // insert returns -1 on failure, which is only logged; a stored row sets
                    // backoffMillis to 0, ending any upload backoff.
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
        // Runs after the transaction has ended.
        scheduleUpload();
        LogEntryHelper verboseLogger = getLogger().getVerboseLogger();
        // Adding 500,000 ns before dividing rounds to the nearest millisecond: 1,499,999 ns logs 1
        // ms and 1,500,000 ns logs 2 ms.
        long elapsedNanos = System.nanoTime() - startNanos + 500000L;
        verboseLogger.logWithValue(XorStrings.decodeXor("", ""), elapsedNanos / 1000000L);
    }

    /**
     * Returns today's day number counted from the epoch, with each install's day boundary shifted
     * by a random offset.
     */
    public final long currentDay() {
        Objects.requireNonNull((LoaderLocale) getConfig());
        long currentTimeMillis = System.currentTimeMillis();
        AdvertisingIdTracker tracker = appAnalytics;
        tracker.assertInitialized();
        tracker.assertOnWorkerThread();
        // Day index is shifted by a random per-install offset
        long offset = tracker.errorLimiter.get();
        // 0 means no offset yet: one from 1 to 86,400,000 ms is drawn with SecureRandom and
        // stored, so it is never 0 afterwards and stays the same for later calls.
        if (offset == 0) {
            offset = 1 + tracker.service.getMeasurementUtils().getSecureRandom().nextInt(86400000);
            tracker.errorLimiter.set(offset);
        }
        // Milliseconds to days by integer division. With now at 172,800,000 ms (two days), an
        // offset of 43,200,000 gives 216,000,000 ms, which is day 2, while an offset of 86,400,000
        // gives day 3.
        return ((currentTimeMillis + offset) / 1000) / 60 / 60 / 24;
    }

    /**
     * Removes only the first param whose name equals name; with no match the builder is unchanged.
     */
    public static final void removeItemByName(ConfigBuilder2 builder, String name) {
        List params = builder.getParams();
        for (int i = 0; i < params.size(); i++) {
            if (name.equals(((EventParam) params.get(i)).getName())) {
                builder.removeParam(i);
                return;
            }
        }
    }

    /**
     * True when the request has a tracking id or a secondary one; the entry points use it to
     * ignore requests that have neither.
     */
    public static final boolean hasTrackingData(AppInfoParcel request) {
        return !TextUtils.isEmpty(request.trackingId) || !TextUtils.isEmpty(request.secondaryTrackingId);
    }

    /**
     * Turns one snapshot of queued events into a stored upload bundle inside one transaction. It
     * returns false, after committing, when loadSnapshot yields no events. Otherwise it drops
     * blocked events, rewrites and validates params, merges paired events, updates engagement
     * totals, may sample events, gzips the bundle into a queue row, deletes the rows that were
     * read and returns true. uploadBatch calls it repeatedly until it returns false.
     */
    public final boolean sendEventBatch(String appId, long intervalMillis) {
        requireInitialized(this.database);
        this.database.beginTransaction2();
        try {
            app.measurement.EventBatch callback = new app.measurement.EventBatch(this);
            requireInitialized(this.database);
            // Fills the callback with the app's settings, the event records and their row ids,
            // using intervalMillis and lastRunTime as bounds.
            this.database.loadSnapshot(null, intervalMillis, this.lastRunTime, callback);
            List events = callback.items;
            if (events == null || events.isEmpty()) {
                requireInitialized(this.database);
                this.database.markTransactionSuccessful();
                return false;
            }

            // The batch starts from the snapshot's settings with its events cleared; kept events
            // are added back one by one.
            UploadBuilder batch = (UploadBuilder) callback.settings.toBuilder();
            batch.clearItems();
            int validEvents = 0;
            // Becomes 1 once an event stays within the daily limit checked below
            int withinLimit = 0;
            // The two builders hold the last unmerged event of each of the two paired kinds, and
            // the two indexes their slot in the batch, for the merge step below.
            ConfigBuilder2 previousScreenView = null;
            ConfigBuilder2 currentScreenView = null;
            int currentScreenViewIndex = -1;
            int previousScreenViewIndex = -1;

            for (int eventIndex = 0; eventIndex < callback.items.size(); eventIndex++) {
                ConfigBuilder2 entry = (ConfigBuilder2) ((EventRecord) callback.items.get(eventIndex)).toBuilder();
                requireInitialized(this.appContext);
                // A blocked event is left out of the batch. A code 11 callback is sent unless the
                // app is exempt or muted or the event has one constant name.
                if (this.appContext.isEventBlocked(callback.settings.getAppId(), entry.getNameValue())) {
                    this.getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(callback.settings.getAppId()),
                            this.appConfig.getDispatcherStore().hashOf(entry.getNameValue()));
                    requireInitialized(this.appContext);
                    if (!this.appContext.isAppExempt(callback.settings.getAppId())) {
                        requireInitialized(this.appContext);
                        if (!this.appContext.isAppMuted(callback.settings.getAppId())
                                && !XorStrings.decodeXor("", "").equals(entry.getNameValue())) {
                            this.getMeasurementUtils().dispatchCallback(this.callback, callback.settings.getAppId(), 11,
                                    XorStrings.decodeXor("", ""), entry.getNameValue(), 0);
                        }
                    }
                    continue;
                }

                // An event whose name equals TableCodec.encode of a constant is renamed; at level
                // 5, Log.WARN, a params scan logs a warning when a param with a constant name
                // holds a constant value.
                if (entry.getNameValue().equals(TableCodec.encode(XorStrings.decodeXor("", "")))) {
                    entry.setName(XorStrings.decodeXor("", ""));
                    this.getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
                    if (Log.isLoggable(this.getLogger().getLogTag(), 5)) {
                        for (int j = 0; j < entry.getCount(); j++) {
                            if (XorStrings.decodeXor("", "").equals(entry.getItem(j).getName())
                                    && !entry.getItem(j).getStringValue().isEmpty()
                                    && XorStrings.decodeXor("", "").equalsIgnoreCase(entry.getItem(j).getStringValue())) {
                                this.getLogger().getWarnDetails().logMessage(XorStrings.decodeXor("", ""));
                            }
                        }
                    }
                }

                requireInitialized(this.appContext);
                // Allowed events get the param handling below; of the others only one constant
                // name does, and for it the first marker is not added when absent.
                boolean isValidEvent = this.appContext.isAllowed(callback.settings.getAppId(), entry.getNameValue());
                boolean checkParams = isValidEvent;
                if (!isValidEvent) {
                    requireInitialized(this.serializer);
                    String eventName = entry.getNameValue();
                    Checks.checkNotEmpty(eventName);
                    checkParams = eventName.equals(XorStrings.decodeXor("", ""));
                }

                if (checkParams) {
                    boolean hasScreenViewName = false;
                    boolean hasScreenClassName = false;
                    // Sets two marker params to 1 where present and notes which exist; absent ones
                    // are appended with value 1, the first one only for allowed events.
                    for (int i = 0; i < entry.getCount(); i++) {
                        if (XorStrings.decodeXor("", "").equals(entry.getItem(i).getName())) {
                            EventProtoBuilder value = (EventProtoBuilder) entry.getItem(i).toBuilder();
                            value.setLongValue(1L);
                            entry.setItem(i, (EventParam) value.build());
                            hasScreenViewName = true;
                        } else if (XorStrings.decodeXor("", "").equals(entry.getItem(i).getName())) {
                            EventProtoBuilder value = (EventProtoBuilder) entry.getItem(i).toBuilder();
                            value.setLongValue(1L);
                            entry.setItem(i, (EventParam) value.build());
                            hasScreenClassName = true;
                        }
                    }

                    if (!hasScreenViewName && isValidEvent) {
                        this.getLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""),
                                this.appConfig.getDispatcherStore().hashOf(entry.getNameValue()));
                        EventProtoBuilder param = EventParam.newBuilder();
                        param.setName(XorStrings.decodeXor("", ""));
                        param.setLongValue(1L);
                        entry.addParam(param);
                    }

                    if (!hasScreenClassName) {
                        this.getLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""),
                                this.appConfig.getDispatcherStore().hashOf(entry.getNameValue()));
                        EventProtoBuilder param = EventParam.newBuilder();
                        param.setName(XorStrings.decodeXor("", ""));
                        param.setLongValue(1L);
                        entry.addParam(param);
                    }

                    requireInitialized(this.database);
                    // Once today's limited-event count for the app exceeds the tagSpec flag, one
                    // constant param is removed; otherwise withinLimit becomes 1, stays 1 for the
                    // rest of the batch, and is stored with the bundle row.
                    if (this.database.updateCountsSimple(this.currentDay(), callback.settings.getAppId(), false, true).limitedEventCount
                            > this.getFeatures().readInt(callback.settings.getAppId(), Constants.tagSpec)) {
                        this.removeItemByName(entry, XorStrings.decodeXor("", ""));
                    } else {
                        withinLimit = 1;
                    }

                    if (MeasurementUtils.isNonPrivateName(entry.getNameValue()) && isValidEvent) {
                        requireInitialized(this.database);
                        // Over the feedSpec count for non-private allowed events: when the event
                        // has both constant params the first is removed; with only the first, it
                        // is replaced by a copy renamed to another constant with value 10; with
                        // neither, an error is logged.
                        if (this.database.updateCountsSimple(this.currentDay(), callback.settings.getAppId(), true, false).flaggedEventCount
                                > this.getFeatures().readInt(callback.settings.getAppId(), Constants.feedSpec)) {
                            this.getLogger().getWarnLogger().logWithValue(XorStrings.decodeXor("", ""),
                                    AppLogger.wrapSensitive(callback.settings.getAppId()));
                            boolean hasEventValue = false;
                            int eventParamIndex = -1;
                            EventProtoBuilder paramBuilder = null;
                            for (int i = 0; i < entry.getCount(); i++) {
                                EventParam param = entry.getItem(i);
                                if (XorStrings.decodeXor("", "").equals(param.getName())) {
                                    paramBuilder = (EventProtoBuilder) param.toBuilder();
                                    eventParamIndex = i;
                                } else if (XorStrings.decodeXor("", "").equals(param.getName())) {
                                    hasEventValue = true;
                                }
                            }

                            if (hasEventValue && paramBuilder != null) {
                                entry.removeParam(eventParamIndex);
                            } else if (paramBuilder != null) {
                                EventProtoBuilder replacement = (EventProtoBuilder) paramBuilder.clone();
                                replacement.setName(XorStrings.decodeXor("", ""));
                                replacement.setLongValue(10L);
                                entry.setItem(eventParamIndex, (EventParam) replacement.build());
                            } else {
                                this.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""),
                                        AppLogger.wrapSensitive(callback.settings.getAppId()));
                            }
                        }
                    }
                }

                // Allowed events with a numeric param are checked: the amount must be a long or a
                // double, and the code param must pass the letter test below.
                if (isValidEvent) {
                    ArrayList params = new ArrayList<>(entry.getItemsList());
                    int numericParamIndex = -1;
                    int codeParamIndex = -1;
                    for (int i = 0; i < params.size(); i++) {
                        if (XorStrings.decodeXor("", "").equals(((EventParam) params.get(i)).getName())) {
                            numericParamIndex = i;
                        } else if (XorStrings.decodeXor("", "").equals(((EventParam) params.get(i)).getName())) {
                            codeParamIndex = i;
                        }
                    }

                    // An amount with neither type is removed along with a second constant param,
                    // and an error param pair with code 18 is added.
                    if (numericParamIndex != -1) {
                        if (!((EventParam) params.get(numericParamIndex)).hasLongValue()
                                && !((EventParam) params.get(numericParamIndex)).hasDoubleValue()) {
                            this.getLogger().getWarnDetails().logMessage(XorStrings.decodeXor("", ""));
                            entry.removeParam(numericParamIndex);
                            this.removeItemByName(entry, XorStrings.decodeXor("", ""));
                            addEventParam(entry, 18, XorStrings.decodeXor("", ""));
                        } else {
                            // The code parameter must consist of exactly three letters
                            boolean hasValidCode = false;
                            if (codeParamIndex != -1) {
                                String code = ((EventParam) params.get(codeParamIndex)).getStringValue();
                                // Letters are tested per code point with Character.isLetter: "abc"
                                // passes while "ab1" and "ab" fail; an absent code param fails
                                // too.
                                if (code.length() == 3) {
                                    hasValidCode = true;
                                    int codePoint;
                                    for (int i = 0; i < code.length(); i += Character.charCount(codePoint)) {
                                        codePoint = code.codePointAt(i);
                                        if (!Character.isLetter(codePoint)) {
                                            hasValidCode = false;
                                            break;
                                        }
                                    }
                                }
                            }

                            // A failing code removes the amount and one constant param and adds an
                            // error param pair with code 19.
                            if (!hasValidCode) {
                                this.getLogger().getWarnDetails().logMessage(XorStrings.decodeXor("", ""));
                                entry.removeParam(numericParamIndex);
                                this.removeItemByName(entry, XorStrings.decodeXor("", ""));
                                addEventParam(entry, 19, XorStrings.decodeXor("", ""));
                            }
                        }
                    }
                }

                // Events of the two paired kinds that lie within a second of each other are merged
                if (XorStrings.decodeXor("", "").equals(entry.getNameValue())) {
                    // Events carrying one constant param are never paired. A first-kind event
                    // within 1000 ms of the waiting second-kind event is merged into a clone of
                    // it, whose batch slot is replaced, and both waiting slots are cleared;
                    // otherwise the event waits as the previous one.
                    requireInitialized(this.serializer);
                    if (Store.findParam((EventRecord) entry.build(), XorStrings.decodeXor("", "")) == null) {
                        if (currentScreenView != null && Math.abs(currentScreenView.getEndMillis() - entry.getEndMillis()) <= 1000L) {
                            ConfigBuilder2 mergedEvent = (ConfigBuilder2) currentScreenView.clone();
                            if (this.mergeCounts(entry, mergedEvent)) {
                                batch.replaceItem(currentScreenViewIndex, mergedEvent);
                                previousScreenView = null;
                                currentScreenView = null;
                            } else {
                                previousScreenView = entry;
                                previousScreenViewIndex = validEvents;
                            }
                        } else {
                            previousScreenView = entry;
                            previousScreenViewIndex = validEvents;
                        }
                    }
                } else if (XorStrings.decodeXor("", "").equals(entry.getNameValue())) {
                    requireInitialized(this.serializer);
                    if (Store.findParam((EventRecord) entry.build(), XorStrings.decodeXor("", "")) == null) {
                        if (previousScreenView != null && Math.abs(previousScreenView.getEndMillis() - entry.getEndMillis()) <= 1000L) {
                            ConfigBuilder2 mergedEvent = (ConfigBuilder2) previousScreenView.clone();
                            if (this.mergeCounts(mergedEvent, entry)) {
                                batch.replaceItem(previousScreenViewIndex, mergedEvent);
                                previousScreenView = null;
                                currentScreenView = null;
                            } else {
                                currentScreenView = entry;
                                currentScreenViewIndex = validEvents;
                            }
                        } else {
                            currentScreenView = entry;
                            currentScreenViewIndex = validEvents;
                        }
                    }
                }

                // The event is written back into the snapshot list and added to the batch whether
                // or not it was merged.
                callback.items.set(eventIndex, (EventRecord) entry.build());
                validEvents++;
                batch.addEvent(entry);
            }

            // Drops events of one constant name that carry a constant param, stepping i back so
            // the next event is not skipped, and sums the positive long values of another param:
            // values 1000, 2500 and an absent one give 3500.
            long eventCountTotal = 0L;
            for (int i = 0; i < validEvents; i++) {
                EventRecord event = batch.getItem(i);
                if (XorStrings.decodeXor("", "").equals(event.getName())) {
                    requireInitialized(this.serializer);
                    if (Store.findParam(event, XorStrings.decodeXor("", "")) != null) {
                        batch.removeItem(i);
                        validEvents--;
                        i--;
                        continue;
                    }
                }

                requireInitialized(this.serializer);
                EventParam engagementParam = Store.findParam(event, XorStrings.decodeXor("", ""));
                if (engagementParam != null) {
                    Long engagementEventCount;
                    if (engagementParam.hasLongValue()) {
                        engagementEventCount = engagementParam.getLongValue();
                    } else {
                        engagementEventCount = null;
                    }
                    if (engagementEventCount != null && engagementEventCount > 0L) {
                        eventCountTotal += engagementEventCount;
                    }
                }
            }

            // The first engagement total is always updated; when the batch holds an event of one
            // constant name, a stored user property is deleted for the app.
            this.updateEngagementTime(batch, eventCountTotal, false);
            Iterator eventIterator = batch.getItemsList().iterator();
            while (eventIterator.hasNext()) {
                EventRecord event = (EventRecord) eventIterator.next();
                if (XorStrings.decodeXor("", "").equals(event.getName())) {
                    requireInitialized(this.database);
                    this.database.deleteUserProperty(batch.getAppId(), XorStrings.decodeXor("", ""));
                    break;
                }
            }

            // With one constant user property present, the second total is updated too; otherwise
            // another constant user property is removed from the batch with an error log.
            if (Store.indexOfUserProperty(batch, XorStrings.decodeXor("", "")) >= 0) {
                this.updateEngagementTime(batch, eventCountTotal, true);
            } else {
                int propertyIndex = Store.indexOfUserProperty(batch, XorStrings.decodeXor("", ""));
                if (propertyIndex >= 0) {
                    batch.removeUserProperty(propertyIndex);
                    this.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(callback.settings.getAppId()));
                }
            }

            Store store = this.serializer;
            requireInitialized(store);
            store.owner.getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
            Preferences storePreferences = store.service.appContext;
            requireInitialized(storePreferences);
            // Adds the environment property only when the config asks for it, the app record is
            // enabled and the environment is enabled; an existing property of that name is
            // replaced, otherwise it is appended.
            if (storePreferences.shouldAddProperty(batch.getAppId())) {
                SqliteStore storeDatabase = store.service.database;
                requireInitialized(storeDatabase);
                AppRecord storedEntry = storeDatabase.loadEntry(batch.getAppId());
                if (storedEntry != null && storedEntry.isEnabled() && store.owner.getEnvironment().isEnabled()) {
                    store.owner.getLogger().getDebugLogger().logMessage(XorStrings.decodeXor("", ""));
                    UserPropertyBuilder propertyBuilder = UserProperty.newBuilder();
                    propertyBuilder.setName(XorStrings.decodeXor("", ""));
                    propertyBuilder.setStringValue(store.owner.getEnvironment().describe());
                    propertyBuilder.setLongValue(1L);
                    UserProperty property = (UserProperty) propertyBuilder.build();
                    int i = 0;
                    while (true) {
                        if (i >= batch.getUserPropertyCount()) {
                            batch.addUserProperty(property);
                            break;
                        }
                        if (XorStrings.decodeXor("", "").equals(batch.getUserProperty(i).getName())) {
                            batch.setUserProperty(i, property);
                            break;
                        }
                        i++;
                    }
                }
            }

            // Starting at the extremes lets the first event set both bounds; with no events left
            // they stay at Long.MAX_VALUE and Long.MIN_VALUE.
            batch.setMinTimestamp(Long.MAX_VALUE);
            batch.setMaxTimestamp(Long.MIN_VALUE);
            for (int i = 0; i < batch.getItemCount(); i++) {
                EventRecord event = batch.getItem(i);
                if (event.getTimestamp() < batch.getMinTimestamp()) {
                    batch.setMinTimestamp(event.getTimestamp());
                }
                if (event.getTimestamp() > batch.getMaxTimestamp()) {
                    batch.setMaxTimestamp(event.getTimestamp());
                }
            }

            batch.sortItems();
            batch.refreshCounts();
            requireInitialized(this.bundler);
            // Bundle data is computed after sorting and counting, from the final events,
            // properties and time bounds.
            batch.setBundleData(this.bundler.buildBundle(batch.getAppId(), batch.getItemsList(),
                    batch.getUserPropertiesList(), batch.getMinTimestamp(), batch.getMaxTimestamp()));

            // Sampling for opted-in apps. Each event is kept or dropped, and the per-name
            // summaries used are collected in engagementTypeCounts and written back afterwards.
            if (this.getFeatures().isOptedIn(callback.settings.getAppId())) {
                Map engagementTypeCounts = new HashMap<>();
                List filteredEvents = new ArrayList<>();
                SecureRandom random = this.getMeasurementUtils().getSecureRandom();
                for (int i = 0; i < batch.getItemCount(); i++) {
                    ConfigBuilder2 eventName = (ConfigBuilder2) batch.getItem(i).toBuilder();
                    // Events of one constant name refer by a param to another event's summary;
                    // they are kept only when that summary exists and its optionalLongTwo is null,
                    // carrying its rate when above 1 and a flag when enabled.
                    if (eventName.getNameValue().equals(XorStrings.decodeXor("", ""))) {
                        requireInitialized(this.serializer);
                        String sampledName = (String) Store.getParamValue((EventRecord) eventName.build(),
                                XorStrings.decodeXor("", ""));
                        AppSession stats = (AppSession) engagementTypeCounts.get(sampledName);
                        if (stats == null) {
                            requireInitialized(this.database);
                            String settingsAppId = callback.settings.getAppId();
                            Checks.checkNotNull(sampledName);
                            stats = this.database.loadSummary(settingsAppId, sampledName);
                            if (stats != null) {
                                engagementTypeCounts.put(sampledName, stats);
                            }
                        }

                        if (stats != null && stats.optionalLongTwo == null) {
                            Long sampleRate = stats.optionalLongThree;
                            if (sampleRate != null && sampleRate > 1L) {
                                requireInitialized(this.serializer);
                                Store.setParam(eventName, XorStrings.decodeXor("", ""), stats.optionalLongThree);
                            }
                            Boolean enabled = stats.enabled;
                            if (enabled != null && enabled) {
                                requireInitialized(this.serializer);
                                Store.setParam(eventName, XorStrings.decodeXor("", ""), 1L);
                            }
                            filteredEvents.add((EventRecord) eventName.build());
                        }
                        batch.replaceItem(i, eventName);
                        continue;
                    }

                    requireInitialized(this.appContext);
                    String settingsAppId = callback.settings.getAppId();
                    // A per-app day offset from the config shifts day numbers; a value that is not
                    // a number is logged and 0 is used.
                    String dayOffsetValue = this.appContext.getAttribute(settingsAppId, XorStrings.decodeXor("", ""));
                    long dayOffset = 0L;
                    if (!TextUtils.isEmpty(dayOffsetValue)) {
                        try {
                            dayOffset = Long.parseLong(dayOffsetValue);
                        } catch (NumberFormatException e) {
                            this.appContext.owner.getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                    AppLogger.wrapSensitive(settingsAppId), e);
                        }
                    }

                    long currentDay = this.getMeasurementUtils().daysBetween(eventName.getEndMillis(), dayOffset);
                    EventRecord event = (EventRecord) eventName.build();
                    Long one = 1L;
                    String flagParamName = XorStrings.decodeXor("", "");
                    boolean isEachSessionEvent = false;
                    // An event whose constant flag param equals 1 counts as unsampled (eventCount
                    // 1); others take the sampling count from the config.
                    if (!TextUtils.isEmpty(flagParamName)) {
                        Iterator paramIterator = event.getParamsList().iterator();
                        while (paramIterator.hasNext()) {
                            EventParam param = (EventParam) paramIterator.next();
                            if (flagParamName.equals(param.getName())) {
                                isEachSessionEvent = one.equals(param.getLongValue());
                                break;
                            }
                        }
                    }

                    int eventCount;
                    if (isEachSessionEvent) {
                        eventCount = 1;
                    } else {
                        requireInitialized(this.appContext);
                        eventCount = this.appContext.getCount(callback.settings.getAppId(), eventName.getNameValue());
                    }

                    // A count of 0 or less turns sampling off for the name: the event is kept
                    // unchanged with a warning.
                    if (eventCount <= 0) {
                        this.getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                eventName.getNameValue(), eventCount);
                        filteredEvents.add((EventRecord) eventName.build());
                    } else {
                        // The summary comes from this run's map, else from the database, else a
                        // new one starting at this event.
                        AppSession summary = (AppSession) engagementTypeCounts.get(eventName.getNameValue());
                        if (summary == null) {
                            requireInitialized(this.database);
                            summary = this.database.loadSummary(callback.settings.getAppId(), eventName.getNameValue());
                            if (summary == null) {
                                this.getLogger().getWarnLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                        callback.settings.getAppId(), eventName.getNameValue());
                                summary = new AppSession(callback.settings.getAppId(), eventName.getNameValue(), 1L, 1L, 1L,
                                        eventName.getEndMillis(), 0L, null, null, null, null);
                            }
                        }

                        requireInitialized(this.serializer);
                        Long sampledValue = (Long) Store.getParamValue((EventRecord) eventName.build(),
                                XorStrings.decodeXor("", ""));
                        Boolean hasSampledValue = sampledValue != null;
                        // With a count above 1 the event is kept with probability 1/eventCount and
                        // tagged with the rate: for 10, about one in ten. An event not picked is
                        // still kept when its day differs from the summary's last day, tagged with
                        // a marker and the rate, so the first event of each day is sent.
                        if (eventCount != 1) {
                            if (random.nextInt(eventCount) == 0) {
                                requireInitialized(this.serializer);
                                String rateParamName = XorStrings.decodeXor("", "");
                                Long rate = (long) eventCount;
                                Store.setParam(eventName, rateParamName, rate);
                                filteredEvents.add((EventRecord) eventName.build());
                                if (hasSampledValue) {
                                    summary = summary.withOptionalFields(null, rate, null);
                                }
                                engagementTypeCounts.put(eventName.getNameValue(),
                                        summary.withTimes(eventName.getEndMillis(), currentDay));
                            } else {
                                Long storedDay = summary.optionalLong;
                                long previousDay;
                                if (storedDay != null) {
                                    previousDay = storedDay;
                                } else {
                                    previousDay = this.getMeasurementUtils().daysBetween(eventName.getPreviousTimestamp(), dayOffset);
                                }
                                if (previousDay != currentDay) {
                                    requireInitialized(this.serializer);
                                    Store.setParam(eventName, XorStrings.decodeXor("", ""), 1L);
                                    requireInitialized(this.serializer);
                                    String rateParamName = XorStrings.decodeXor("", "");
                                    Long rate = (long) eventCount;
                                    Store.setParam(eventName, rateParamName, rate);
                                    filteredEvents.add((EventRecord) eventName.build());
                                    AppSession updated = hasSampledValue.booleanValue()
                                            ? summary.withOptionalFields(null, rate, Boolean.TRUE) : summary;
                                    engagementTypeCounts.put(eventName.getNameValue(),
                                            updated.withTimes(eventName.getEndMillis(), currentDay));
                                } else if (hasSampledValue) {
                                    engagementTypeCounts.put(eventName.getNameValue(),
                                            summary.withOptionalFields(sampledValue, null, null));
                                }
                            }
                        } else {
                            // A count of exactly 1 keeps every event and clears the summary's
                            // sampling fields when any is set.
                            filteredEvents.add((EventRecord) eventName.build());
                            if (hasSampledValue && (summary.optionalLongTwo != null || summary.optionalLongThree != null
                                    || summary.enabled != null)) {
                                AppSession cleared = summary.withOptionalFields(null, null, null);
                                engagementTypeCounts.put(eventName.getNameValue(), cleared);
                            }
                        }
                    }
                    batch.replaceItem(i, eventName);
                }

                // The item list is rebuilt only when some events were dropped.
                if (filteredEvents.size() < batch.getItemCount()) {
                    batch.clearItems();
                    batch.addAllItems(filteredEvents);
                }

                Iterator summaryIterator = engagementTypeCounts.entrySet().iterator();
                while (summaryIterator.hasNext()) {
                    Map.Entry summaryEntry = (Map.Entry) summaryIterator.next();
                    requireInitialized(this.database);
                    this.database.insertSummary((AppSession) summaryEntry.getValue());
                }
            }

            String batchAppId = callback.settings.getAppId();
            requireInitialized(this.database);
            // Copies the open times and a new event count from the app record into the batch and
            // saves the record; a missing record is logged and the bundle goes out without these.
            AppRecord sessionsCount = this.database.loadEntry(batchAppId);
            if (sessionsCount == null) {
                this.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(callback.settings.getAppId()));
            } else if (batch.getItemCount() > 0) {
                long firstOpenTimestamp = sessionsCount.getFirstOpenTimestamp();
                if (firstOpenTimestamp != 0L) {
                    batch.setFirstOpen(firstOpenTimestamp);
                } else {
                    batch.clearFirstOpen();
                }

                // The last-open time falls back to the first-open time when 0: first 1000 and last
                // 0 give 1000 for both.
                long lastOpenTimestamp = sessionsCount.getLastOpenTimestamp();
                if (lastOpenTimestamp != 0L) {
                    firstOpenTimestamp = lastOpenTimestamp;
                }
                if (firstOpenTimestamp != 0L) {
                    batch.setLastOpen(firstOpenTimestamp);
                } else {
                    batch.clearLastOpen();
                }

                // The stored count is increased before it is copied, so each stored bundle gets
                // the next number; the int cast keeps its low 32 bits.
                sessionsCount.incrementEventCount();
                batch.setEventCount((int) sessionsCount.getEventCount());
                sessionsCount.setBundleStartTime(batch.getMinTimestamp());
                sessionsCount.setBundleEndTime(batch.getMaxTimestamp());
                // consumeAppInstanceId supplies the id for this bundle; with none the field is
                // cleared.
                String appInstanceId = sessionsCount.consumeAppInstanceId();
                if (appInstanceId != null) {
                    batch.setAppInstanceId(appInstanceId);
                } else {
                    batch.clearAppInstanceId();
                }

                requireInitialized(this.database);
                this.database.saveEntry(sessionsCount);
            }

            if (batch.getItemCount() > 0) {
                Objects.requireNonNull(this.appConfig);
                requireInitialized(this.appContext);
                // Uses the cached app info id when present, -1 when the snapshot has no tags, and
                // otherwise leaves it unset with a warning.
                AppInfo appInfo = this.appContext.getAppInfo(callback.settings.getAppId());
                if (appInfo != null && appInfo.hasAppInfoId()) {
                    batch.setAppInfoId(appInfo.getAppInfoId());
                } else if (callback.settings.getTags().isEmpty()) {
                    batch.setAppInfoId(-1L);
                } else {
                    this.getLogger().getWarnLogger().logWithValue(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(callback.settings.getAppId()));
                }

                SqliteStore uploadDatabase = this.database;
                requireInitialized(uploadDatabase);
                UploadRecord record = (UploadRecord) batch.build();
                uploadDatabase.stop();
                uploadDatabase.ensureOpen();
                Checks.checkNotEmpty(record.getAppId());
                Checks.checkState(record.isComplete());
                uploadDatabase.ensureCreated();
                long now = ((LoaderLocale) uploadDatabase.owner.getConfig()).currentTimeMillis();
                long timestamp = record.getTimestamp();
                Objects.requireNonNull(uploadDatabase.owner);
                // Timestamps more than getDefaultInterval before or after now are logged as
                // warnings but stored anyway.
                if (timestamp >= now - MetaDataFlags.getDefaultInterval()) {
                    long checkedTimestamp = record.getTimestamp();
                    Objects.requireNonNull(uploadDatabase.owner);
                    if (checkedTimestamp > MetaDataFlags.getDefaultInterval() + now) {
                        uploadDatabase.owner.getLogger().getWarnLogger().logWithThreeValues(XorStrings.decodeXor("", ""),
                                AppLogger.wrapSensitive(record.getAppId()), now, record.getTimestamp());
                    }
                } else {
                    uploadDatabase.owner.getLogger().getWarnLogger().logWithThreeValues(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(record.getAppId()), now, record.getTimestamp());
                }

                // The bundle row holds the gzip of the payload; a compression error is logged and
                // no row is inserted, while the rows that were read are still deleted below.
                byte[] payload = record.getPayloadBytes();
                byte[] compressed = null;
                boolean compressedOk = true;
                try {
                    Store compressor = uploadDatabase.service.serializer;
                    requireInitialized(compressor);
                    compressed = compressor.gzip(payload);
                } catch (IOException e) {
                    uploadDatabase.owner.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                            AppLogger.wrapSensitive(record.getAppId()), e);
                    compressedOk = false;
                }

                if (compressedOk) {
                    uploadDatabase.owner.getLogger().getVerboseLogger().logWithValue(XorStrings.decodeXor("", ""),
                            compressed.length);
                    ContentValues values = new ContentValues();
                    values.put(XorStrings.decodeXor("", ""), record.getAppId());
                    values.put(XorStrings.decodeXor("", ""), Long.valueOf(record.getTimestamp()));
                    values.put(XorStrings.decodeXor("", ""), compressed);
                    // withinLimit is stored with the row, and the upload flags only when the
                    // record has them.
                    values.put(XorStrings.decodeXor("", ""), Integer.valueOf(withinLimit));
                    if (record.hasUploadFlags()) {
                        values.put(XorStrings.decodeXor("", ""), Integer.valueOf(record.getUploadFlags()));
                    }

                    try {
                        if (uploadDatabase.writableDatabase().insert(XorStrings.decodeXor("", ""), null, values) == -1L) {
                            uploadDatabase.owner.getLogger().getErrorLogger().logWithValue(XorStrings.decodeXor("", ""),
                                    AppLogger.wrapSensitive(record.getAppId()));
                        }
                    } catch (SQLiteException e) {
                        uploadDatabase.owner.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                                AppLogger.wrapSensitive(record.getAppId()), e);
                    }
                }
            }

            SqliteStore cleanupDatabase = this.database;
            requireInitialized(cleanupDatabase);
            List rowIds = callback.rowIds;
            Checks.checkNotNull(rowIds);
            cleanupDatabase.stop();
            cleanupDatabase.ensureOpen();
            // The delete selection is the read row ids with constant text before, between and
            // after them; a deleted count that differs from the number of ids is logged, not
            // thrown.
            StringBuilder selection = new StringBuilder(XorStrings.decodeXor("", ""));
            for (int i = 0; i < rowIds.size(); i++) {
                if (i != 0) {
                    selection.append(XorStrings.decodeXor("", ""));
                }
                selection.append(((Long) rowIds.get(i)).longValue());
            }
            selection.append(XorStrings.decodeXor("", ""));
            int deleted = cleanupDatabase.writableDatabase().delete(XorStrings.decodeXor("", ""), selection.toString(), null);
            if (deleted != rowIds.size()) {
                cleanupDatabase.owner.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                        deleted, rowIds.size());
            }

            SqliteStore appDatabase = this.database;
            requireInitialized(appDatabase);
            SQLiteDatabase sqLiteDatabase = appDatabase.writableDatabase();
            try {
                // A further statement runs with the app id bound twice; its errors are only
                // logged.
                sqLiteDatabase.execSQL(XorStrings.decodeXor("", ""), new String[]{batchAppId, batchAppId});
            } catch (SQLiteException e) {
                appDatabase.owner.getLogger().getErrorLogger().logWithTwoValues(XorStrings.decodeXor("", ""),
                        AppLogger.wrapSensitive(batchAppId), e);
            }

            requireInitialized(this.database);
            this.database.markTransactionSuccessful();
            return true;
        } finally {
            requireInitialized(this.database);
            this.database.endTransaction2();
        }
    }

    // When both events carry the same value, the first event's count is added to the
    // second one and the first event is marked with a count of one.
    public final boolean mergeCounts(ConfigBuilder2 first, ConfigBuilder2 second)
    {
        Checks.checkArgument(XorStrings.decodeXor("", "").equals(first.getNameValue()));
        requireInitialized(serializer);
        EventParam firstParam = Store.findParam((EventRecord)first.build(), XorStrings.decodeXor("", ""));
        Object secondValue = null;
        String firstValue;
        if(firstParam == null)
            firstValue = null;
        else
            firstValue = firstParam.getStringValue();
        requireInitialized(serializer);
        EventParam secondParam = Store.findParam((EventRecord)second.build(), XorStrings.decodeXor("", ""));
        if(secondParam != null)
            secondValue = secondParam.getStringValue();
        // Returns true whenever both values match, even when the first count is absent or not
        // positive and nothing changes; with counts 3 and 2 the second becomes 5 and the first 1.
        if(secondValue != null && ((String) (secondValue)).equals(firstValue))
        {
            String name = first.getNameValue();
            Checks.checkArgument(XorStrings.decodeXor("", "").equals(name));
            requireInitialized(serializer);
            EventParam countParam = Store.findParam((EventRecord)first.build(), XorStrings.decodeXor("", ""));
            if(countParam != null && countParam.hasLongValue() && countParam.getLongValue() > 0L)
            {
                long count = countParam.getLongValue();
                requireInitialized(serializer);
                EventParam otherCount = Store.findParam((EventRecord)second.build(), XorStrings.decodeXor("", ""));
                // The second count is added only when positive, so a second count of 0 leaves 3 as
                // the total.
                if(otherCount != null && otherCount.getLongValue() > 0L)
                    count += otherCount.getLongValue();
                requireInitialized(serializer);
                Store.setParam(second, XorStrings.decodeXor("", ""), count);
                requireInitialized(serializer);
                Store.setParam(first, XorStrings.decodeXor("", ""), 1L);
            }
            return true;
        } else
        {
            return false;
        }
    }

    public final SqliteStore getSessionStore()
    {
        requireInitialized(database);
        return database;
    }

    public final Store getStore()
    {
        requireInitialized(serializer);
        return serializer;
    }

    /**
     * Throws IllegalStateException while client is null, that is before start() has run.
     */
    public final ConnectivityReceiver getSession()
    {
        if(client == null)
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        else
            return client;
    }

    public final MeasurementUtils getMeasurementUtils()
    {
        Checks.checkNotNull(appConfig);
        return appConfig.getUtils();
    }

    // Returns a random 128-bit identifier, or null when the permission is not granted
    public final String createToken(ConsentSettings permissions)
    {
        if(permissions.isGranted(ConsentType.ANALYTICS_STORAGE))
        {
            byte[] bytes = new byte[16];
            getMeasurementUtils().getRandom().nextBytes(bytes);
            Locale locale = Locale.US;
            // new BigInteger(1, bytes) reads the 16 bytes as an unsigned magnitude, so the number
            // lies in 0..2^128-1 and is never negative.
            Object[] args = {new BigInteger(1, bytes)};
            return String.format(locale, XorStrings.decodeXor("", ""), args);
        }
        return null;
    }

    @Override
    public final AppLogger getLogger()
    {
        Checks.checkNotNull(appConfig);
        return appConfig.getLogger();
    }

    @Override
    public final TaskExecutor getExecutor()
    {
        Checks.checkNotNull(appConfig);
        return appConfig.getExecutor();
    }

    @Override
    public final CompatHelper getStorage()
    {
        throw null;
    }

    /**
     * Most entry points call this; it throws IllegalStateException until start() has set
     * debugEnabled.
     */
    public final void requireStarted()
    {
        if(!debugEnabled)
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
    }

    /**
     * Sends the next queued bundles for one app. It first turns new events into stored bundles
     * through sendEventBatch, then picks the next app with queued bundles, reads as many as fit
     * the row and byte limits, strips fields by consent and config, and posts them as one payload
     * to an HTTP task. With no app queued it may fetch a due config instead. dirty stays true for
     * the whole run, and the finally block clears it and runs flushPendingTasks.
     */
    public final void uploadBatch() {
        List eventList;

        getExecutor().stop();
        requireStarted();
        dirty = true;

        try {
            Objects.requireNonNull(appConfig);
            // A null answer and a true answer both stop the run with a log; only false lets it go
            // on.
            Boolean uploadBlocked = appConfig.getJobStore().getServiceAvailable();

            if (uploadBlocked == null) {
                getLogger().getWarnLogger().logMessage(XorStrings.decodeXor("", ""));
                return;
            }
            if (uploadBlocked) {
                getLogger().getErrorLogger().logMessage(XorStrings.decodeXor("", ""));
                return;
            }

            // During a backoff scheduleUpload decides when to try again.
            if (backoffMillis > 0) {
                scheduleUpload();
                return;
            }

            getExecutor().stop();

            // Non-null pendingEvents means an upload is still in flight, so a second one is not
            // started.
            if (pendingEvents != null) {
                getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
                return;
            }

            NetworkConnectivityCheck analyticsService = this.analyticsService;
            requireInitialized(analyticsService);
            if (!analyticsService.isNetworkConnected()) {
                getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
                scheduleUpload();
                return;
            }

            long timeMillis = ((app.time.LoaderLocale) getConfig()).currentTimeMillis();

            MetaDataFlags flags = getFeatures();
            LazyValue flag = CacheSpecs.bannerSpec;
            // maxBatches caps the sendEventBatch calls per run, which stop early when one returns
            // false; with 5, at most five bundles are built.
            int maxBatches = flags.readInt(null, flag);

            getFeatures();
            long batchWindowMillis = MetaDataFlags.getDefaultTimeout();
            // startTime, now minus the default timeout, is passed as the bound to each
            // sendEventBatch call.
            long startTime = timeMillis - batchWindowMillis;

            // Keep sending until no batch is left or the limit is reached
            for (int i = 0; i < maxBatches && sendEventBatch(null, startTime); i++) {
            }

            long l1 = appAnalytics.sessionLimiter.get();
            if (l1 != 0L) {
                LogEntryHelper debugLogger = getLogger().getDebugLogger();
                String text = XorStrings.decodeXor("", "");
                debugLogger.logWithValue(text, Math.abs(timeMillis - l1));
            }

            SqliteStore store = database;
            requireInitialized(store);
            // The next app with queued bundles; empty means none is waiting.
            String nextAppId = store.readFirstString();

            // Nothing queued: lastRunTime goes back to -1, and a query bound by now minus the
            // default timeout may name an app whose config is then fetched through
            // uploadAppRecord. A database error or no row ends the run there.
            if (TextUtils.isEmpty(nextAppId)) {
                lastRunTime = -1L;
                SqliteStore db = database;
                requireInitialized(db);
                getFeatures();
                long defaultTimeout = MetaDataFlags.getDefaultTimeout();
                long timestamp = timeMillis - defaultTimeout;

                db.checkWorkerThread();
                db.checkInitialized();

                Cursor cursor = null;
                String appIdFromDb;

                try {
                    cursor = db.writableDatabase().rawQuery(XorStrings.decodeXor("", ""),
                            new String[]{String.valueOf(timestamp)});

                    if (!cursor.moveToFirst()) {
                        db.owner.getLogger().getVerboseLogger().logMessage(XorStrings.decodeXor("", ""));
                        appIdFromDb = null;
                    } else {
                        appIdFromDb = cursor.getString(0);
                    }
                } catch (SQLiteException e) {
                    LogEntryHelper errorLogger = db.owner.getLogger().getErrorLogger();
                    String text = XorStrings.decodeXor("", "");
                    errorLogger.logWithValue(text, e);
                    appIdFromDb = null;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                if (TextUtils.isEmpty(appIdFromDb)) {
                    return;
                }

                SqliteStore db2 = database;
                requireInitialized(db2);
                AppRecord entry = db2.loadEntry(appIdFromDb);
                if (entry != null) {
                    uploadAppRecord(entry);
                }
                return;
            }

            // lastRunTime is read from the database only while it is -1; a failed or empty query
            // leaves it at -1.
            if (lastRunTime == -1L) {
                SqliteStore db = database;
                requireInitialized(db);

                Cursor cursor = null;
                long n = -1L;
                try {
                    cursor = db.writableDatabase().rawQuery(XorStrings.decodeXor("", ""), null);
                    if (cursor.moveToFirst()) {
                        n = cursor.getLong(0);
                    }
                } catch (SQLiteException e) {
                    LogEntryHelper errorLogger = db.owner.getLogger().getErrorLogger();
                    String text = XorStrings.decodeXor("", "");
                    errorLogger.logWithValue(text, e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }

                lastRunTime = n;
            }

            // eventLog caps the number of rows read and eventLog2 their total unpacked bytes; both
            // must be positive or checkArgument throws.
            int eventLog = getFeatures().readInt(nextAppId, CacheSpecs.thumbnailSpec);
            int eventLog2 = Math.max(0, getFeatures().readInt(nextAppId, CacheSpecs.bufferSpec));
            SqliteStore db = database;
            requireInitialized(db);
            db.checkWorkerThread();
            db.checkInitialized();

            Checks.checkArgument(eventLog > 0);
            Checks.checkArgument(eventLog2 > 0);
            Checks.checkNotEmpty(nextAppId);

            Cursor cursor = null;
            try {
                cursor = db.writableDatabase().query(
                    XorStrings.decodeXor("", ""),
                    new String[]{XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")},
                    XorStrings.decodeXor("", ""),
                    new String[]{nextAppId},
                    null,
                    null,
                    XorStrings.decodeXor("", ""),
                    String.valueOf(eventLog)
                );
                if (!cursor.moveToFirst()) {
                    eventList = Collections.emptyList();
                } else {
                    List list = new ArrayList();
                    int totalSize = 0;
                    do {
                        long id = cursor.getLong(0);
                        try {
                            byte[] blob = cursor.getBlob(1);
                            Store serializer = db.measurement.serializer;
                            requireInitialized(serializer);

                            // Stored blobs are gzip-compressed
                            byte[] byteArray;
                            try {
                                ByteArrayInputStream inputStream = new ByteArrayInputStream(blob);
                                GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                // Unpacks 1024 bytes at a time until read returns 0 or -1; a gzip
                                // error is logged and rethrown to the outer catch, which logs it
                                // again and skips the row.
                                byte[] bArr = new byte[1024];
                                while (true) {
                                    int read = gzipInputStream.read(bArr);
                                    if (read <= 0) {
                                        break;
                                    }
                                    byteArrayOutputStream.write(bArr, 0, read);
                                }
                                gzipInputStream.close();
                                inputStream.close();
                                byteArray = byteArrayOutputStream.toByteArray();
                            } catch (IOException e) {
                                serializer.owner.getLogger().getErrorLogger().logWithValue(
                                    XorStrings.decodeXor("", ""), e);
                                throw e;
                            }

                            // A row that would push the total past eventLog2 ends the read, but
                            // the first row is always taken: with a budget of 1000 and rows of
                            // 400, 500 and 300 bytes, the first two are kept (900) and the third
                            // stops the loop.
                            if (!list.isEmpty() && byteArray.length + totalSize > eventLog2) {
                                break;
                            }

                            try {
                                UploadBuilder builder = (UploadBuilder) Store.mergeFrom(UploadRecord.newBuilder(), byteArray);
                                // A non-null column 2 becomes the record's attempt count; a record
                                // that does not parse is logged and skipped.
                                if (!cursor.isNull(2)) {
                                    builder.setAttemptCount(cursor.getInt(2));
                                }
                                totalSize += byteArray.length;
                                list.add(Pair.create((UploadRecord) builder.build(), Long.valueOf(id)));
                            } catch (IOException e) {
                                db.owner.getLogger().getErrorLogger().logWithTwoValues(
                                    XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(nextAppId), e);
                            }
                        } catch (IOException e2) {
                            db.owner.getLogger().getErrorLogger().logWithTwoValues(
                                XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(nextAppId), e2);
                        }
                    } while (cursor.moveToNext() && totalSize <= eventLog2);
                    eventList = list;
                }
            } catch (SQLiteException e3) {
                db.owner.getLogger().getErrorLogger().logWithTwoValues(
                    XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(nextAppId), e3);
                eventList = Collections.emptyList();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (eventList.isEmpty()) {
                return;
            }

            // Only send records that share the first non-empty batch key
            if (getConsentSettings(nextAppId).isGranted(ConsentType.AD_STORAGE)) {
                Object ref = null;
                for (int j = 0; j < eventList.size(); ++j) {
                    UploadRecord record = (UploadRecord) ((Pair) eventList.get(j)).first;
                    String packageName = record.getBatchKey();
                    if (ref == null && !packageName.isEmpty()) {
                        ref = record.getBatchKey();
                    } else if (ref != null && !packageName.isEmpty() && !packageName.equals(ref)) {
                        eventList = eventList.subList(0, j);
                        break;
                    }
                }
            }

            BatchPayloadBuilder builder = BatchPayload.newBuilder();
            int eventCount = eventList.size();
            List eventIds = new ArrayList(eventList.size());

            boolean collectDeviceIds = false;
            // Device ids stay only when the app is configured for them and AD_STORAGE is granted;
            // ad id fields need AD_STORAGE and the instance id needs ANALYTICS_STORAGE.
            if (getFeatures().isConfiguredAs(nextAppId) && getConsentSettings(nextAppId).isGranted(ConsentType.AD_STORAGE)) {
                collectDeviceIds = true;
            }
            boolean hasAdStorage = getConsentSettings(nextAppId).isGranted(ConsentType.AD_STORAGE);
            boolean hasAnalytics = getConsentSettings(nextAppId).isGranted(ConsentType.ANALYTICS_STORAGE);

            ValidatorHolder.ensureReady();
            boolean flag2 = getFeatures().checkValueMatches(nextAppId, CacheSpecs.primeSpecL);

            for (int i = 0; i < eventCount; ++i) {
                UploadBuilder eventBuilder = (UploadBuilder) ((UploadRecord) ((Pair) eventList.get(i)).first).toBuilder();
                eventIds.add((Long) ((Pair) eventList.get(i)).second);
                getFeatures();
                // Each record gets this run's time as its upload time.
                eventBuilder.clearUploadTime();
                eventBuilder.setUploadTime(timeMillis);
                Objects.requireNonNull(appConfig);
                eventBuilder.setDebugUpload(false);

                if (!collectDeviceIds) {
                    eventBuilder.clearDeviceIds();
                }
                if (!hasAdStorage) {
                    eventBuilder.clearAdId();
                    eventBuilder.clearAdTrackingFlag();
                }
                if (!hasAnalytics) {
                    eventBuilder.clearAppInstanceId();
                }

                populateEventBundle(nextAppId, eventBuilder);

                if (!flag2) {
                    eventBuilder.clearExtraFields();
                }

                boolean nullable = getFeatures().checkValueMatches(nextAppId, CacheSpecs.nullableFlagSpec);
                // When the flag matches, the digest is computed from the record's bytes before the
                // digest itself is set.
                if (nullable) {
                    byte[] uploadBytes = ((UploadRecord) eventBuilder.build()).toByteArray();

                    Store serializer = this.serializer;
                    requireInitialized(serializer);
                    eventBuilder.setDigest(serializer.digestToLong(uploadBytes));
                }

                builder.addBundle(eventBuilder);
            }

            String eventStringBuilder = null;
            // The payload is formatted for the log only at verbose level.
            if (Log.isLoggable(getLogger().getLogTag(), 2)) {
                Store serializer = this.serializer;
                requireInitialized(serializer);
                eventStringBuilder = serializer.formatForLog((BatchPayload) builder.build());
            }

            Store serializer = this.serializer;
            requireInitialized(serializer);
            byte[] bytes = ((BatchPayload) builder.build()).toByteArray();

            UrlResolver urlResolver = this.config;
            UploadDestination uploadResult = urlResolver.resolveUrl(nextAppId);

            try {
                Checks.checkArgument(!eventIds.isEmpty());

                // pendingEvents now holds the row ids of this upload; if a list was already set it
                // is kept and an error is logged.
                if (pendingEvents != null) {
                    LogEntryHelper errorLogger = getLogger().getErrorLogger();
                    String text = XorStrings.decodeXor("", "");
                    errorLogger.logMessage(text);
                } else {
                    pendingEvents = new ArrayList(eventIds);
                }

                // crashLimiter gets the attempt time, which scheduleUpload reads.
                appAnalytics.crashLimiter.set(timeMillis);

                String emptyText = XorStrings.decodeXor("", "");
                String tag = emptyText;

                if (eventCount > 0) {
                    tag = builder.getFirstBundle().getAppId();
                }

                LogEntryHelper analytics = getLogger().getVerboseLogger();
                String text = XorStrings.decodeXor("", "");
                int bytesLen = bytes.length;

                analytics.logWithThreeValues(text, tag, bytesLen, eventStringBuilder);
                // While batchSent is true, flushPendingTasks holds its queue.
                batchSent = true;

                NetworkConnectivityCheck uploadManager = this.analyticsService;
                requireInitialized(uploadManager);

                URL url = new URL(uploadResult.getUrl());
                Map headers = uploadResult.getHeaders();

                UploadCallback callback = new UploadCallback(this, nextAppId);
                uploadManager.checkWorkerThread();
                uploadManager.checkInitialized();

                // The HTTP call runs through the executor's postBackground; UploadCallback is
                // built with nextAppId for its result.
                HttpUploadTask task = new HttpUploadTask(uploadManager, nextAppId, url, bytes, headers, callback);
                uploadManager.owner.getExecutor().postBackground(task);

            } catch (MalformedURLException e) {
                getLogger().getErrorLogger().logWithTwoValues(
                    XorStrings.decodeXor("", ""),
                    AppLogger.wrapSensitive(nextAppId),
                    uploadResult.getUrl()
                );
            }
        } finally {
            dirty = false;
            flushPendingTasks();
        }
    }


    /**
     * Adds an error param pair to an event: an int code param holding position and a string param
     * holding value. When the event already has a param with the code's constant name nothing is
     * added, so the first error recorded on an event is the one kept; sendEventBatch passes 18 and
     * 19.
     */
    public static final void addEventParam(EventRecordBuilder eventBuilder, int position, String value) {
        List<EventParam> list = eventBuilder.getParams();

        for (int i = 0; i < list.size(); ++i) {
            if (XorStrings.decodeXor("", "").equals(list.get(i).getName())) {
                return;
            }
        }

        EventParamBuilder eventParamBuilder = EventParam.newBuilder();
        String name = XorStrings.decodeXor("", "");
        eventParamBuilder.copyOnWrite();
        EventParam.setName((EventParam) eventParamBuilder.instance, name);
        eventParamBuilder.setIntValue(Long.valueOf(position));
        EventParam existingParam = (EventParam) eventParamBuilder.build();
        MessageBuilder newEventParamBuilder = EventParam.newBuilder();
        String newName = XorStrings.decodeXor("", "");
        newEventParamBuilder.copyOnWrite();
        EventParam.setName((EventParam) newEventParamBuilder.instance, newName);
        newEventParamBuilder.copyOnWrite();
        EventParam.setStringValue((EventParam) newEventParamBuilder.instance, value);
        EventParam newParam = (EventParam) newEventParamBuilder.build();
        eventBuilder.copyOnWrite();
        EventRecord.addParam((EventRecord) eventBuilder.instance, existingParam);
        eventBuilder.copyOnWrite();
        EventRecord.addParam((EventRecord) eventBuilder.instance, newParam);
    }

    /**
     * Builds the app's AppInfoParcel from its stored record, or returns null. Null comes back,
     * with a log line, when there is no record or its getCountry value is empty, or when the
     * installed version differs; a package that cannot be found gives no log, and a parcel is
     * still built.
     */
    public final AppInfoParcel buildRecord(String str) {
        String tag2;
        String tag1;
        Object logValue;
        LogEntryHelper logger;
        SqliteStore database1 = this.database;
        requireInitialized(database1);
        AppRecord appRecord = database1.loadEntry(str);
        if (appRecord == null || TextUtils.isEmpty(appRecord.getCountry())) {
            logger = this.getLogger().debugLogger;
            tag1 = "";
            tag2 = "";
            logValue = str;
        } else {
            Boolean versionMatches = this.matchesInstalledVersion(appRecord);
            if (versionMatches != null) {
                if (!versionMatches) {
                    logger = this.getLogger().errorLogger;
                    tag1 = "";
                    tag2 = "";
                    logValue = AppLogger.wrapSensitive(str);
                    logger.logWithValue(XorStrings.decodeXor(tag1, tag2), logValue);
                    return null;
                }
            }

            String contentId = appRecord.getAdId();
            String country = appRecord.getCountry();
            long timestamp = appRecord.getTimestamp();
            String source = appRecord.getLanguage();
            long launchCount = appRecord.getLaunchCount();
            long sessionLength = appRecord.getSessionLength();
            boolean auto = appRecord.getOptedOut();
            String appName = appRecord.getAppName();
            appRecord.getZeroValue();
            boolean optedOut = appRecord.getEnabled();
            String bat = appRecord.getAdUnitName();
            appRecord.context.getExecutor().stop();
            Boolean adsEnabled = appRecord.adsEnabled;
            long fLon = appRecord.getLastReadTime();
            List list = appRecord.getTokens();
            String adsInitSummary = this.getConsentSettings(str).toCode();
            boolean uncaughtExceptionReporting = appRecord.getVisible();
            long pageViews = appRecord.getPageViews();
            // Fields the record does not keep are passed as null, false, 0 or an empty string, as
            // in prepareAppEvent.
            return new AppInfoParcel(str, contentId, country, timestamp, source, launchCount, sessionLength, null, auto, false, appName, 0L, 0, optedOut, false, bat, adsEnabled, fLon, list, adsInitSummary, "", null, uncaughtExceptionReporting, pageViews);
        }
        logger.logWithValue(XorStrings.decodeXor(tag1, tag2), logValue);
        return null;
    }

    /**
     * Compares the stored version with the installed package: the numeric version code when one is
     * stored, otherwise the version name against the getCountry value. Returns TRUE on a match,
     * FALSE on a mismatch or a null stored name, and null when the package manager cannot find the
     * package.
     */
    public final Boolean matchesInstalledVersion(AppRecord appRecord) {
        try {
            // Integer.MIN_VALUE, -2147483648, marks a record without a numeric version; a stored
            // 42 with an installed versionCode of 42 gives TRUE.
            if (appRecord.getTimestamp() != -2147483648L) {
                if (appRecord.getTimestamp() == ((long) PackageInfoProvider.of(this.appConfig.context).getPackageInfo(appRecord.getPackageName(), 0).versionCode)) {
                    return Boolean.TRUE;
                }
            } else {
                String str = PackageInfoProvider.of(this.appConfig.context).getPackageInfo(appRecord.getPackageName(), 0).versionName;
                String country = appRecord.getCountry();
                if (country != null) {
                    if (country.equals(str)) {
                        return Boolean.TRUE;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
        return false;
    }

    /**
     * Runs the tasks queued by runAfterUpload, in the order queued, once no config fetch, sent
     * upload or batch run is marked. While any of the three flags is set it only logs them and
     * leaves the queue for a later call, such as those at the end of handleConfigResponse and
     * uploadBatch.
     */
    public final void flushPendingTasks() {
        this.getExecutor().stop();
        if (this.isFetching || this.batchSent || this.dirty) {
            LogEntryHelper v = this.getLogger().verboseLogger;
            Boolean fetching = this.isFetching;
            Boolean sent = this.batchSent;
            Boolean dirtyFlag = this.dirty;
            v.logWithThreeValues(XorStrings.decodeXor("", ""), fetching, sent, dirtyFlag);
            return;
        }
        this.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
        if (this.batchList != null) {
            for (Runnable runnable : (List<Runnable>) this.batchList) {
                runnable.run();
            }

            Checks.checkNotNull(this.batchList);
            // The list is cleared after all tasks have run rather than dropped, so runAfterUpload
            // can append to it again.
            this.batchList.clear();
        }
    }

    /**
     * Adds longValue to one of two stored totals, chosen by flag, and writes the result into the
     * batch as a user property. A stored total of 12,000 plus 3,500 gives 15,500; with none stored
     * the total is longValue. The batch always gets the property, replacing one of the same name,
     * but the database is written only when longValue is above 0.
     */
    public final void updateEngagementTime(UploadBuilder eventBatch, long longValue, boolean flag) {
        SqliteStore database;
        String tag2;
        String tag1;
        SqliteStore database2;
        UserAttribute pair;
        database = this.database;
        requireInitialized(database);
        if (true != flag) {
            tag1 = "";
            tag2 = "";
        } else {
            tag1 = "";
            tag2 = "";
        }

        String constant = XorStrings.decodeXor(tag1, tag2);
        UserAttribute existingValue = database.loadValue(eventBatch.getAppId(), constant);
        if (existingValue == null || existingValue.value == null) {
            String batchAppId = eventBatch.getAppId();
            Objects.requireNonNull((LoaderLocale) this.getConfig());
            long currentTimeMillis = System.currentTimeMillis();
            Long total = longValue;
            pair = new UserAttribute(batchAppId, XorStrings.decodeXor("", ""), constant, currentTimeMillis, total);
        } else {
            String batchAppId = eventBatch.getAppId();
            Objects.requireNonNull((LoaderLocale) this.getConfig());
            long currentTimeMillis = System.currentTimeMillis();
            Long total = (Long) existingValue.value + longValue;
            pair = new UserAttribute(batchAppId, XorStrings.decodeXor("", ""), constant, currentTimeMillis, total);
        }

        StructBuilder recordBuilder = ProtoEventRecord.newBuilder3();
        recordBuilder.ensureMutable();
        ProtoEventRecord.setLabel((ProtoEventRecord) recordBuilder.message, constant);
        Objects.requireNonNull((LoaderLocale) this.getConfig());
        recordBuilder.setSeconds(System.currentTimeMillis());
        recordBuilder.setTimestamp((Long) pair.value);
        ProtoEventRecord newEvent = (ProtoEventRecord) recordBuilder.build();

        int existingIndex = Store.indexOfName(eventBatch, constant);
        if (existingIndex >= 0) {
            eventBatch.ensureMutable();
            UploadRecord.setProperty((UploadRecord) eventBatch.message, existingIndex, newEvent);
        } else {
            eventBatch.ensureMutable();
            UploadRecord.addProperty((UploadRecord) eventBatch.message, newEvent);
        }

        if (longValue > 0L) {
            database2 = this.database;
            requireInitialized(database2);
            database2.saveValue(pair);
            if (true != flag) {
                tag1 = "";
                tag2 = "";
            } else {
                tag1 = "";
                tag2 = "";
            }
            String attributeName = XorStrings.decodeXor(tag1, tag2);
            LogEntryHelper verbose = this.getLogger().verboseLogger;
            Object value = pair.value;
            verbose.logWithTwoValues(XorStrings.decodeXor("", ""), attributeName, value);
        }
    }

    /**
     * Decides when the next upload run should happen and arms either the alarm scheduler or the
     * connectivity receiver, or cancels both. The time is derived from the last stored event and
     * bundle times, the sessionLimiter and crashLimiter stamps, the poll and upload interval
     * flags, a doubling delay after a crashLimiter stamp, and a minimum wait after an appIdLimiter
     * stamp.
     */
    public final void scheduleUpload() {
        this.getExecutor().stop();
        requireStarted();
        if (this.backoffMillis > 0L) {
            Objects.requireNonNull((LoaderLocale) this.getConfig());
            // Time left of the hour that started at backoffMillis
            long remaining = 3600000L - Math.abs(SystemClock.elapsedRealtime() - this.backoffMillis);
            // While any of the hour remains nothing is scheduled: with the mark 20 minutes back,
            // 40 minutes remain and the receiver and alarms are cancelled. Once the hour has
            // passed the mark is cleared and scheduling goes on.
            if (remaining > 0L) {
                this.getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), remaining);
                this.getSession().unregister();
                AlarmJobScheduler alarmScheduler = this.scheduler;
                requireInitialized(alarmScheduler);
                alarmScheduler.cancelAll();
                return;
            }
            this.backoffMillis = 0L;
        }
        // With measurement off or no queued work, the receiver and alarms are cancelled.
        if (this.appConfig.isMeasurementEnabled() && this.isReady()) {
            Objects.requireNonNull((LoaderLocale) this.getConfig());
            long now = System.currentTimeMillis();
            this.getFeatures();
            long pollInterval = Math.max(0L, ((Long) CacheSpecs.pollSpec.resolve(null)).longValue());
            SqliteStore database1 = this.database;
            requireInitialized(database1);
            int hasRows;
            // hasRows is 1 when either of two tables has a row.
            if ((database1.countRows(XorStrings.decodeXor("", ""), null) != 0L ? 1 : 0) == 0) {
                SqliteStore database2 = this.database;
                requireInitialized(database2);
                if ((database2.countRows(XorStrings.decodeXor("", ""), null) != 0L ? 1 : 0) == 0) {
                    hasRows = 0;
                } else {
                    hasRows = 1;
                }
            } else {
                hasRows = 1;
            }

            LazyValue spec;
            // The upload interval flag depends on whether work is queued and, with work, on
            // whether reflectLookup finds a value that is non-empty and differs from a constant.
            if (hasRows != 0) {
                MetaDataFlags features = this.getFeatures();
                Objects.requireNonNull(features);
                String s = features.reflectLookup(XorStrings.decodeXor("", ""), "");
                if (!TextUtils.isEmpty(s) && !XorStrings.decodeXor("", "").equals(s)) {
                    this.getFeatures();
                    spec = CacheSpecs.metricSpec;
                } else {
                    this.getFeatures();
                    spec = CacheSpecs.mediaSpec;
                }
            } else {
                this.getFeatures();
                spec = CacheSpecs.localeSpec;
            }

            long uploadInterval = Math.max(0L, ((Long) spec.resolve(null)).longValue());
            long lastSession = this.appAnalytics.sessionLimiter.get();
            long lastCrash = this.appAnalytics.crashLimiter.get();
            SqliteStore database3 = this.database;
            requireInitialized(database3);
            long lastEvent = database3.queryLong(XorStrings.decodeXor("", ""), null, 0L);
            SqliteStore database4 = this.database;
            requireInitialized(database4);
            // latest is the later of two stored times; 0 means none was stored, which leaves
            // nextRun at 0 and cancels scheduling.
            long latest = Math.max(lastEvent, database4.queryLong(XorStrings.decodeXor("", ""), null, 0L));
            long nextRun;
            computeNextRun:
            {
                noRun:
                {
                    if (latest != 0L) {
                        // Each time is folded with now - |t - now|, so a time in the future counts
                        // as the same distance in the past: with now 10,000, 12,000 becomes 8,000,
                        // and 0 stays 0.
                        long lastUpload = now - Math.abs(latest - now);
                        long lastSessionTime = now - Math.abs(lastSession - now);
                        long lastCrashTime = now - Math.abs(lastCrash - now);
                        // Base: one poll interval after the last upload. With work queued and a
                        // session or crashLimiter time known, it becomes one upload interval after
                        // the earlier of the last upload and that time.
                        nextRun = pollInterval + lastUpload;
                        long lastActivity = Math.max(lastSessionTime, lastCrashTime);
                        if (hasRows != 0 && lastActivity > 0L) {
                            nextRun = Math.min(lastUpload, lastActivity) + uploadInterval;
                        }
                        Store store = this.serializer;
                        requireInitialized(store);
                        // When less than uploadInterval has passed since the last activity, the
                        // run moves to that activity plus uploadInterval.
                        if (!store.hasIntervalPassed(lastActivity, uploadInterval)) {
                            nextRun = lastActivity + uploadInterval;
                        }
                        // A crashLimiter time at or after the last upload pushes the run past it.
                        // With halfHourSpec 1,800,000, nextRun 1,000,000 and that time at
                        // 5,000,000, step 0 gives 2,800,000 and step 1 adds 3,600,000 for
                        // 6,400,000, which passes it. The step count is sixHourSpec clamped to
                        // 0..20; when it runs out first, nextRun becomes 0.
                        if (lastCrashTime != 0L && lastCrashTime >= lastUpload) {
                            // Grow the delay exponentially until it passes the last crash; give up after the retry limit
                            int i = 0;
                            while (true) {
                                this.getFeatures();
                                if (i >= Math.min(20, Math.max(0, ((Integer) CacheSpecs.sixHourSpec.resolve(null)).intValue()))) {
                                    break noRun;
                                }
                                this.getFeatures();
                                nextRun += Math.max(0L, ((Long) CacheSpecs.halfHourSpec.resolve(null)).longValue()) * (1L << i);
                                if (nextRun > lastCrashTime) {
                                    break;
                                }
                                i++;
                            }
                        }
                        break computeNextRun;
                    }
                }
                nextRun = 0L;
            }

            // With a network the alarm is set; without one the receiver waits for connectivity.
            if (nextRun != 0L) {
                NetworkConnectivityCheck connectivityCheck = this.analyticsService;
                requireInitialized(connectivityCheck);
                if (connectivityCheck.isNetworkConnected()) {
                    long lastAppId = this.appAnalytics.appIdLimiter.get();
                    this.getFeatures();
                    long minDelay = Math.max(0L, ((Long) CacheSpecs.weeklySpec.resolve(null)).longValue());
                    Store store = this.serializer;
                    requireInitialized(store);
                    // Within the weeklySpec wait after the last appIdLimiter stamp, which 503 and
                    // 429 answers set, the run is held until that wait ends.
                    long runAt = !store.hasIntervalPassed(lastAppId, minDelay) ? Math.max(nextRun, lastAppId + minDelay) : nextRun;
                    this.getSession().unregister();
                    Objects.requireNonNull((LoaderLocale) this.getConfig());
                    long delay = runAt - System.currentTimeMillis();
                    // A time already due uses the configSpec delay instead and stamps
                    // sessionLimiter with now.
                    if (delay <= 0L) {
                        this.getFeatures();
                        delay = Math.max(0L, ((Long) CacheSpecs.configSpec.resolve(null)).longValue());
                        LongPreference sessionLimiter = this.appAnalytics.sessionLimiter;
                        Objects.requireNonNull((LoaderLocale) this.getConfig());
                        sessionLimiter.set(System.currentTimeMillis());
                    }
                    this.getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), delay);
                    AlarmJobScheduler alarmScheduler = this.scheduler;
                    requireInitialized(alarmScheduler);
                    // Returns here, so the cancelAll at the end is skipped.
                    alarmScheduler.schedule(delay);
                    return;
                }
                // No network: wait for a connectivity change instead
                this.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
                ConnectivityReceiver connectivityReceiver = this.getSession();
                connectivityReceiver.service.requireStarted();
                connectivityReceiver.service.getExecutor().stop();
                // The receiver is registered once and remembers the connectivity at that moment;
                // the alarms are still cancelled below.
                if (!connectivityReceiver.registered) {
                    connectivityReceiver.service.appConfig.context.registerReceiver(connectivityReceiver,
                            new IntentFilter(XorStrings.decodeXor("", "")));
                    NetworkConnectivityCheck receiverCheck = connectivityReceiver.service.analyticsService;
                    requireInitialized(receiverCheck);
                    connectivityReceiver.connected = receiverCheck.isNetworkConnected();
                    LogEntryHelper v = connectivityReceiver.service.getLogger().verboseLogger;
                    Boolean connected = connectivityReceiver.connected;
                    v.logWithValue(XorStrings.decodeXor("", ""), connected);
                    connectivityReceiver.registered = true;
                }
            } else {
                this.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
                this.getSession().unregister();
            }
        } else {
            this.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
            this.getSession().unregister();
        }
        AlarmJobScheduler alarmScheduler = this.scheduler;
        requireInitialized(alarmScheduler);
        alarmScheduler.cancelAll();
    }

    /**
     * Takes an exclusive lock on a file in the app's files directory and keeps a version number in
     * it. It runs at most once per instance: alarmArmed is set before any attempt, so a failed
     * lock is not retried by later calls. After locking it reads the stored 4-byte version and
     * writes the current one when the stored one is lower.
     */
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
            // A lock still valid from an earlier call is reused.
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
                // tryLock returns null when another process holds the lock and throws
                // OverlappingFileLockException when this process already does; both count as not
                // locked.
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
        // Without the lock the version step is skipped.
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
            // Reads 4 bytes from the start in ByteBuffer's default big-endian order. An empty file
            // reads -1 and leaves the stored version at 0 without a warning; a short read is
            // logged and also leaves 0.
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
        AppMetadata identity = this.appConfig.getUserStore();
        identity.checkInitialized();
        int currentVersion = identity.versionCode;
        getExecutor().checkOnWorkerThread();
        // A stored version above the current one is only logged and the file keeps it; equal
        // versions leave the file untouched.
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
                    // The file is truncated before writing so it holds exactly the 4 new bytes,
                    // and force(true) flushes content and metadata before the size is checked; a
                    // stored 3 with a current 5 rewrites the file to hold 5.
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

    /**
     * Creates or refreshes the stored AppRecord from the request and returns it. Identifiers
     * follow the merged consent: a new token needs ANALYTICS_STORAGE and the hashed ad id needs
     * AD_STORAGE. Request fields are then copied, some only when non-empty or non-zero and some
     * only under feature flags. The record is saved only when it reports itself dirty, so a call
     * with nothing new writes nothing.
     */
    public final AppRecord upsertAppRecord(AppInfoParcel clientFlags) {
        getExecutor().checkOnWorkerThread();
        requireStarted();
        Checks.checkNotNull(clientFlags);
        Checks.checkNotEmpty(clientFlags.appId);
        // A non-empty first-open source replaces the app's SessionStart entry.
        if(!clientFlags.firstOpenSource.isEmpty()) {
            this.eventCache.put(clientFlags.appId, new SessionStart(this, clientFlags.firstOpenSource, null));
        }

        requireInitialized(this.database);
        AppRecord update = this.database.loadEntry(clientFlags.appId);

        // The stored consent merged with the settings parsed from attributionAppId.
        ConsentSettings consentSettings = this.getConsentSettings(clientFlags.appId).merge(ConsentSettings.fromString(clientFlags.attributionAppId));

        String s;
        // Without AD_STORAGE the hashed ad id is the empty string.
        if(consentSettings.isGranted(ConsentType.AD_STORAGE)) {
            s = this.appAnalytics.hashAdvertisingId(clientFlags.appId, clientFlags.limitAdTracking);
        } else {
            s = "";
        }

        updateRecord: {
            if(update == null) {
                update = new AppRecord(this.appConfig, clientFlags.appId);
                if (consentSettings.isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    update.setGmpAppId(createToken(consentSettings));
                }

                if (consentSettings.isGranted(ConsentType.AD_STORAGE)) {
                    update.setAppVersion(s);
                }
            } else {
                // Existing record with AD_STORAGE: when the hash differs from the record's
                // gmpAppId field it is set, and when limitAdTracking is on and the consented ad id
                // differs from a constant, a new token is made and, if one constant attribute
                // exists while another does not, the second is stored as 1. This path skips the
                // empty-token refill below.
                if (consentSettings.isGranted(ConsentType.AD_STORAGE) && s != null) {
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
                                        Objects.requireNonNull((LoaderLocale) this.getConfig());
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

                // Otherwise a record without a token gets one when ANALYTICS_STORAGE is granted.
                if ((TextUtils.isEmpty(update.getGmpAppId())) && (consentSettings.isGranted(ConsentType.ANALYTICS_STORAGE))) {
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
        // An install time of 0 leaves the stored launch count as it was.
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

        // Marks the record dirty only when adsEnabled changes, comparing nulls safely; an earlier
        // dirty state is kept.
        boolean z2 = !AppUtils.isEqualNullSafe(update.adsEnabled, defaultEventsEnabled);
        update.dirty = z2 | b;
        update.adsEnabled = defaultEventsEnabled;

        update.setLastReadTime(clientFlags.timeZoneOffset);
        ValidatorHolder.ensureReady();

        if(this.getFeatures().isEnabled(null, Constants.referrerFlag) || this.getFeatures().isEnabled(clientFlags.appId, Constants.referrerAppFlag)) {
            update.setTimezone(clientFlags.appStoreReferrer);
        }

        FeatureGate.load();
        // With tokensFlag the request's event names are stored; otherwise clearTokensFlag clears
        // them, and with neither the stored list stays.
        if(this.getFeatures().isEnabled(null, Constants.tokensFlag)) {
            update.setTokens(clientFlags.eventNames);
        } else {
            FeatureGate.load();
            if (this.getFeatures().isEnabled(null, Constants.clearTokensFlag)) {
                update.setTokens(null);
            }
        }

        EventLoggerHolder2.ensureLoaded();
        if(this.getFeatures().isEnabled(null, Constants.visibilityFlag)) {
            update.setVisible(clientFlags.adIdEnabled);
        }

        SafeProvider.verify();
        if(this.getFeatures().isEnabled(null, Constants.pageViewsFlag)) {
            update.setPageViews(clientFlags.lastTrackedTime);
        }

        update.context.getExecutor().checkOnWorkerThread();
        // Only a changed record is written.
        if(update.dirty) {
            requireInitialized(this.database);
            this.database.saveEntry(update);
        }

        return update;
    }

    public final MetaDataFlags getFeatures() {
        MeasurementSystem v0_1 = this.appConfig;
        Checks.checkNotNull(v0_1);
        return v0_1.configStore;
    }

    /**
     * Returns the app's consent settings from the cache, or reads them from the database on a
     * miss, parses them, and caches and stores them through storeValue. With no row a constant
     * default string is parsed. A database error is logged and rethrown after the cursor is
     * closed.
     */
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
            // storeValue puts the settings in the cache and also writes them back to the database.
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

    /**
     * Strips or replaces fields of one upload record according to the key set that the config
     * cache holds for the app. Each step reloads the cache from disk and checks its own keys. With
     * no key set for the app the record is left unchanged.
     */
    public final void populateEventBundle(String clientFlags, UploadBuilder suggestions) {
        ResponseCache v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        Set v2 = (Set) v0.keys.get(clientFlags);
        // The whole key set is first applied to the record.
        if (v2 != null) {
            suggestions.ensureMutable();
            UploadRecord.applyKeySet(((UploadRecord) suggestions.message), v2);
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        Object v2_1 = v0.keys.get(clientFlags);
        if(v2_1 != null && (((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))
                || ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", "")))) {
            suggestions.ensureMutable();
            UploadRecord.clearPlatformFields((UploadRecord) suggestions.message);
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        if(v0.keys.get(clientFlags) != null && (((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))
                || ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", "")))) {
            // With trimVersionFlag the version string keeps only its text before a constant
            // separator and is left as is when the separator is absent; without the flag it is
            // cleared.
            if(this.getFeatures().checkValueMatches(clientFlags, Constants.trimVersionFlag)) {
                // Keep only the part before the separator
                String v0_1 = ((UploadRecord) suggestions.message).getVersionString();
                if(!TextUtils.isEmpty(v0_1)) {
                    int v1_1 = v0_1.indexOf(XorStrings.decodeXor("", ""));
                    if(v1_1 != -1) {
                        suggestions.setVersionString(v0_1.substring(0, v1_1));
                    }
                }
            }
            else {
                suggestions.ensureMutable();
                UploadRecord.clearVersionString((UploadRecord) suggestions.message);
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
                UploadRecord.removeEntryAt(((UploadRecord) suggestions.message), v0_2);
            }
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        if(v0.keys.get(clientFlags) != null && ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))) {
            suggestions.ensureMutable();
            UploadRecord.clearTrackingField(((UploadRecord) suggestions.message));
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        if(v0.keys.get(clientFlags) != null && ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))) {
            suggestions.ensureMutable();
            UploadRecord.clearStableId(((UploadRecord) suggestions.message));
            SessionStart v0_3 = (SessionStart) this.eventCache.get(clientFlags);
            // Reuse the current entry until its interval has passed
            refresh: {
                // An entry is reused while its startTime plus the idRotationInterval flag is not
                // behind elapsedRealtime: with startTime 1,000,000 and an interval of 3,600,000 it
                // is reused until 4,600,000. An absent or expired entry is replaced by a new
                // SessionStart.
                if(v0_3 != null) {
                    long startTime = v0_3.startTime;
                    long expiresAt = this.getFeatures().readLong(clientFlags, Constants.idRotationInterval) + startTime;
                    Objects.requireNonNull((LoaderLocale) this.getConfig());
                    if(expiresAt >= SystemClock.elapsedRealtime()) {
                        break refresh;
                    }
                }
                v0_3 = new SessionStart(this);
                this.eventCache.put(clientFlags, v0_3);
            }

            String v0_4 = v0_3.name;
            suggestions.ensureMutable();
            UploadRecord.setRotatingId(((UploadRecord)suggestions.message), v0_4);
        }

        v0 = this.appContext;
        requireInitialized(v0);
        v0.checkOnWorkerThread();
        v0.loadFromDisk(clientFlags);
        if(v0.keys.get(clientFlags) != null && ((Set) v0.keys.get(clientFlags)).contains(XorStrings.decodeXor("", ""))) {
            suggestions.ensureMutable();
            UploadRecord.clearExtraField(((UploadRecord)suggestions.message));
        }
    }

    /**
     * True when one table has rows or the store names an app with queued bundles;
     * handleConfigResponse and scheduleUpload use it to decide whether upload work is waiting.
     */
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

    /**
     * Fetches the config for an app over HTTP or, when the record has neither an ad id nor an ad
     * unit name, handles that case as an immediate 204 reply with no body, which stores an empty
     * config. The URL is built from flag values and the ad id, or the ad unit name when the ad id
     * is empty; cached token and source values go out as headers only when a response is already
     * cached. isFetching is set just before the task is posted, and handleConfigResponse clears
     * it.
     */
    public final void uploadAppRecord(AppRecord clientFlags) {
        getExecutor().checkOnWorkerThread();
        if(TextUtils.isEmpty(clientFlags.getAdId()) && TextUtils.isEmpty(clientFlags.getAdUnitName())) {
            String packageName = clientFlags.getPackageName();
            Checks.checkNotNull(packageName);
            this.handleConfigResponse(packageName, 204, null, null, null);
            return;
        }
        UrlResolver v0_1 = this.config;
        Uri.Builder v1 = new Uri.Builder();
        String v2 = clientFlags.getAdId();
        String pathId = TextUtils.isEmpty(v2) ? clientFlags.getAdUnitName() : v2;
        LazyValue schemeFlag = Constants.fileSpec;
        ArrayMap v6 = null;
        Uri.Builder v1_1 = v1.scheme((String) schemeFlag.resolve(null)).encodedAuthority((String) Constants.logSpec.resolve(null))
                .path(XorStrings.decodeXor("", "").concat(String.valueOf(pathId)))
                .appendQueryParameter(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
        v0_1.system.configStore.getVersionCode();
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
            LogEntryHelper v1_1_log = this.getLogger().errorLogger;
            Object v3_1 = AppLogger.wrapSensitive(clientFlags.getPackageName());
            v1_1_log.log(XorStrings.decodeXor("", ""), v3_1, v9);
            return;
        }
    }

    /**
     * Handles an install or update signal for an app with tracking data. It refreshes a
     * default-events property, wipes the app's stored data when its ids changed, records an update
     * event when the version changed, refreshes the app record, and when no summary exists yet for
     * the name chosen by the consent code, stores an hour-rounded property and dispatches an event
     * built from install details. Everything from the property step on runs in one transaction.
     */
    public final void processUpdate(AppInfoParcel request) {
        this.getExecutor().stop();
        requireStarted();
        Checks.checkNotNull(request);
        Checks.checkNotEmpty(request.appId);
        if (hasTrackingData(request)) {
            SqliteStore storeRef = this.database;
            requireInitialized(storeRef);
            AppRecord savedEntry = storeRef.loadEntry(request.appId);
            // Resetting the session start and dropping the cached response happen before the
            // measurement check, so they apply even when measurement is off.
            if (savedEntry != null && TextUtils.isEmpty(savedEntry.getAdId()) && !TextUtils.isEmpty(request.appInstanceId)) {
                // The stored record has no ad id but the request brings one.
                savedEntry.setSessionStart(0L);
                SqliteStore storeRef2 = this.database;
                requireInitialized(storeRef2);
                storeRef2.saveEntry(savedEntry);
                ResponseCache responseCache = this.appContext;
                requireInitialized(responseCache);
                responseCache.removeResponse(request.appId);
            }
            if (!request.measurementEnabled) {
                upsertAppRecord(request);
                return;
            }
            // A trial start time of 0 means none was given, and now is used.
            long nowTime = request.trialStartTime;
            if (nowTime == 0L) {
                nowTime = ((LoaderLocale) getConfig()).currentTimeMillis();
            }
            this.appConfig.getSettingsStore().getSessionStore();
            int consentCode = request.consentType;
            // Only 0 and 1 are accepted consent codes; anything else is logged and treated as 0.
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
                // The stored default-events attribute is refreshed only when absent or set from a
                // constant origin: a non-null flag stores 1 or 0 unless the same value is already
                // stored, and a null flag deletes an existing one.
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
                AppRecord existingApp = deleter.loadEntry(targetApp);
                // Changed ids wipe ten tables for the package, one more under primeSpecO, and
                // existingApp becomes null so no update event follows.
                if (existingApp != null && getMeasurementUtils().isValueChanged(request.appInstanceId, existingApp.getAdId(), request.appStore, existingApp.getCountry())) {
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
                    // An update event carrying the previous version is recorded when a known
                    // version code changed or, without a code (Integer.MIN_VALUE), when the
                    // version string changed.
                    boolean versionCodeChanged = existingApp.getAppVersionCode() != -2147483648L
                            && existingApp.getAppVersionCode() != request.appVersionCode;
                    String previousVersion = existingApp.getLanguage();
                    if ((existingApp.getAppVersionCode() == -2147483648L && previousVersion != null
                            && !previousVersion.equals(request.appVersion)) | versionCodeChanged) {
                        Bundle updateBundle = new Bundle();
                        updateBundle.putString(XorStrings.decodeXor("", ""), previousVersion);
                        handleEvent(new Event(XorStrings.decodeXor("", ""), new EventParams2(updateBundle),
                                XorStrings.decodeXor("", ""), nowTime), request);
                    }
                }
                upsertAppRecord(request);
                AppSession rowSnapshot;
                boolean consentGiven;
                // consentCode picks which of two summary names decides whether this is the first
                // event of its kind.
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
                        ServiceOwner binder = this.serviceBinder;
                        Checks.checkNotNull(binder);
                        String bindAppId = request.appId;
                        // The service is bound only for a non-empty app id, when the binder
                        // reports it available and the first resolved service belongs to a
                        // constant package; each refusal is logged and the rest of this branch
                        // goes on.
                        if (bindAppId != null && !bindAppId.isEmpty()) {
                            binder.system.getExecutor().stop();
                            if (!binder.isServiceAvailable()) {
                                binder.system.getLogger().getInfoLogger().log(XorStrings.decodeXor("",
                                        ""));
                            } else {
                                ServiceConnectionHandler connection = new ServiceConnectionHandler(binder, bindAppId);
                                binder.system.getExecutor().stop();
                                Intent intent = new Intent(XorStrings.decodeXor("",
                                        ""));
                                intent.setComponent(new ComponentName(XorStrings.decodeXor("",
                                        ""),
                                        XorStrings.decodeXor("",
                                        "")));
                                PackageManager packageManager = binder.system.getContext().getPackageManager();
                                if (packageManager == null) {
                                    binder.system.getLogger().errorDetails.log(XorStrings.decodeXor("",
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
                                                    // Flag 1 is Context.BIND_AUTO_CREATE; a
                                                    // RuntimeException from binding is logged and does
                                                    // not stop the event.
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
                            binder.system.getLogger().errorDetails.log(XorStrings.decodeXor("",
                                    ""));
                        }
                        getExecutor().stop();
                        requireStarted();
                        // Bundle for the code-0 event: some marker params start at 1 and others at
                        // 0, with one more marker in anonymous mode.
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
                        // Per-app counter increased here; its new value goes into the bundle when
                        // not negative.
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
                                    // An install time that differs from the last update time means
                                    // the app was updated since install; under primeSpecD that is
                                    // marked only when the counter is 0. The property below stores
                                    // 1 for a first install and 0 otherwise.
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
                                // ApplicationInfo flag 1 is FLAG_SYSTEM and 0x80 is
                                // FLAG_UPDATED_SYSTEM_APP; each adds a marker param.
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
                        // Code 1 stores the same hour-rounded property under the other name and
                        // sends a smaller bundle without package lookups.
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

    /**
     * Replaces the stored app id and timedEvent when no app is stored, the app is the same, or a
     * timedEvent is given; a null timedEvent for another app is ignored. With app a stored,
     * setSession for app b with null leaves a and its event in place.
     */
    public final void setSession(String sessionId, TimedEvent timedEvent) {
        this.getExecutor().stop();
        if (this.appId == null || this.appId.equals(sessionId) || timedEvent != null) {
            this.appId = sessionId;
            this.timedEvent = timedEvent;
        }
    }

    /**
     * Deletes an app's rows from ten tables, logging the total removed, and runs processUpdate
     * again when measurement is enabled. Before that it copies pendingEvents into entries.
     */
    public final void deleteByAppId(AppInfoParcel request) {
        List copy;
        if (this.pendingEvents != null) {
            copy = new ArrayList();
            this.entries = copy;
            copy.addAll(this.pendingEvents);
        }

        SqliteStore store = this.database;
        requireInitialized(store);
        String appId = request.appId;
        Checks.checkNotNull(appId);
        Checks.checkNotEmpty(appId);
        store.checkWorkerThread();
        store.checkInitialized();
        try {
            SQLiteDatabase db = store.writableDatabase();
            String[] args = new String[]{appId};
            int deleted = db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args) + db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args) + db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args) + db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args) + db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args) + db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args) + db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args) + db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args) + db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args) + db.delete(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), args);
            if (deleted > 0) {
                store.appHub.getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), appId, deleted);
            }
        } catch (SQLiteException e) {
            store.appHub.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId), e);
        }

        if (request.measurementEnabled) {
            this.processUpdate(request);
        }
    }

    /**
     * Stores a conditional user property. A copy of the argument is saved, starting inactive. An
     * already active stored record keeps its origin, creation time, events, trigger name and the
     * stored value's timestamp and origin, taking only the new value. A record with a trigger name
     * stays inactive until processEvent sees that event.
     */
    public final void upsertEvent(ConditionalEvent event, AppInfoParcel request) {
        Checks.checkNotNull(event);
        Checks.checkNotEmpty(event.appId);
        Checks.checkNotNull(event.origin);
        Checks.checkNotNull(event.userProperty);
        Checks.checkNotEmpty(event.userProperty.name);
        this.getExecutor().stop();
        this.requireStarted();
        if (!hasTrackingData(request)) {
            return;
        }
        if (!request.measurementEnabled) {
            this.upsertAppRecord(request);
            return;
        }

        ConditionalEvent copy = new ConditionalEvent(event);
        boolean activatedNow = false;
        copy.active = false;
        SqliteStore store = this.database;
        requireInitialized(store);
        store.beginTransaction2();
        try {
            SqliteStore lookupStore = this.database;
            requireInitialized(lookupStore);
            String appId = copy.appId;
            Checks.checkNotNull(appId);
            ConditionalEvent existing = lookupStore.loadRecord(appId, copy.userProperty.name);
            // A differing origin is only logged; an active record then keeps its stored origin.
            if (existing != null && !existing.origin.equals(copy.origin)) {
                this.getLogger().warnLogger.logWithThreeValues(XorStrings.decodeXor("", ""), this.appConfig.nameFormatter.format(copy.userProperty.name), copy.origin, existing.origin);
            }

            if (existing != null && existing.active) {
                copy.origin = existing.origin;
                copy.creationTimestamp = existing.creationTimestamp;
                copy.timedOutEvent = existing.timedOutEvent;
                copy.triggerEventName = existing.triggerEventName;
                copy.triggeredEvent = existing.triggeredEvent;
                copy.active = true;
                UserPropertyParcel property = copy.userProperty;
                copy.userProperty = new UserPropertyParcel(property.name, existing.userProperty.timestamp, property.getValue(), existing.userProperty.origin);
            } else if (TextUtils.isEmpty(copy.triggerEventName)) {
                // Without a trigger the property takes effect at once
                UserPropertyParcel property = copy.userProperty;
                copy.userProperty = new UserPropertyParcel(property.name, copy.creationTimestamp, property.getValue(), copy.userProperty.origin);
                copy.active = true;
                activatedNow = true;
            }

            if (copy.active) {
                UserPropertyParcel property = copy.userProperty;
                String eventAppId = copy.appId;
                Checks.checkNotNull(eventAppId);
                Object value = property.getValue();
                Checks.checkNotNull(value);
                UserAttribute stored = new UserAttribute(eventAppId, copy.origin, property.name, property.timestamp, value);
                SqliteStore valueStore = this.database;
                requireInitialized(valueStore);
                LogEntryHelper channel;
                String message;
                Object appIdArg;
                String propertyName;
                Object propertyValue;
                if (valueStore.saveValue(stored)) {
                    channel = this.getLogger().debugLogger;
                    message = XorStrings.decodeXor("", "");
                    appIdArg = copy.appId;
                    propertyName = this.appConfig.nameFormatter.format(stored.name);
                    propertyValue = stored.value;
                } else {
                    channel = this.getLogger().errorLogger;
                    message = XorStrings.decodeXor("", "");
                    appIdArg = AppLogger.wrapSensitive(copy.appId);
                    propertyName = this.appConfig.nameFormatter.format(stored.name);
                    propertyValue = stored.value;
                }

                channel.logWithThreeValues(message, appIdArg, propertyName, propertyValue);
                // The triggered event fires only on this first activation, not when an active
                // record is updated.
                if (activatedNow) {
                    Event triggered = copy.triggeredEvent;
                    if (triggered != null) {
                        long timestamp = copy.creationTimestamp;
                        this.handleEvent(new Event(triggered, timestamp), request);
                    }
                }
            }

            SqliteStore recordStore = this.database;
            requireInitialized(recordStore);
            LogEntryHelper channel;
            String message;
            Object appIdArg;
            String propertyName;
            Object propertyValue;
            if (recordStore.saveRecord(copy)) {
                channel = this.getLogger().debugLogger;
                message = XorStrings.decodeXor("", "");
                appIdArg = copy.appId;
                propertyName = this.appConfig.nameFormatter.format(copy.userProperty.name);
                propertyValue = copy.userProperty.getValue();
            } else {
                channel = this.getLogger().errorLogger;
                message = XorStrings.decodeXor("", "");
                appIdArg = AppLogger.wrapSensitive(copy.appId);
                propertyName = this.appConfig.nameFormatter.format(copy.userProperty.name);
                propertyValue = copy.userProperty.getValue();
            }

            channel.logWithThreeValues(message, appIdArg, propertyName, propertyValue);
            SqliteStore commitStore = this.database;
            requireInitialized(commitStore);
            commitStore.markTransactionSuccessful();
        } finally {
            SqliteStore endStore = this.database;
            requireInitialized(endStore);
            endStore.endTransaction2();
        }
    }

    /**
     * Caches and stores an app's consent settings. The cache is updated first and keeps the new
     * value even when the database write fails. Conflict algorithm 5 is
     * SQLiteDatabase.CONFLICT_REPLACE, so an existing row for the app is replaced.
     */
    public final void storeValue(String appId, ConsentSettings settings) {
        this.getExecutor().stop();
        this.requireStarted();
        this.appMetadata.put(appId, settings);
        SqliteStore store = this.database;
        requireInitialized(store);
        Checks.checkNotNull(appId);
        store.checkWorkerThread();
        store.checkInitialized();
        ContentValues values = new ContentValues();
        values.put(XorStrings.decodeXor("", ""), appId);
        values.put(XorStrings.decodeXor("", ""), settings.toCode());
        try {
            if (store.writableDatabase().insertWithOnConflict(XorStrings.decodeXor("", ""), null, values, 5) == -1L) {
                store.appHub.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId));
            }
            return;
        } catch (SQLiteException e) {
            store.appHub.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId), e);
            return;
        }
    }

    /**
     * Validates and stores one user property for an app with tracking data. Invalid names and
     * values are reported through dispatchCallback with the name cut to 24 characters and the
     * length of the bad text; a value that coerces to null is dropped silently. One constant name
     * also bumps a counter property. The save runs in a transaction that refreshes the app record,
     * and a failed save is logged and reported with code 9 while the transaction is still marked
     * successful.
     */
    public final void storeUserProperty(UserPropertyParcel property, AppInfoParcel request) {
        this.getExecutor().stop();
        this.requireStarted();
        if (!hasTrackingData(request)) {
            return;
        }

        if (!request.measurementEnabled) {
            this.upsertAppRecord(request);
            return;
        }

        int nameError = this.getMeasurementUtils().validateParamName(property.name);
        MeasurementUtils utils = this.getMeasurementUtils();
        String name = property.name;
        if (nameError != 0) {
            this.getFeatures();
            String truncated = utils.truncateString(name, 24, true);
            String propertyName = property.name;
            // The callback gets the length of the full name, 0 for a null name.
            int length = propertyName != null ? propertyName.length() : 0;
            this.getMeasurementUtils().dispatchCallback(this.callback, request.appId, nameError, XorStrings.decodeXor("", ""), truncated, length);
            return;
        }

        int valueError = utils.validateParamValue(name, property.getValue());
        if (valueError != 0) {
            MeasurementUtils valueUtils = this.getMeasurementUtils();
            String propertyName = property.name;
            this.getFeatures();
            String truncated = valueUtils.truncateString(propertyName, 24, true);
            Object value = property.getValue();
            // Only string values report a length; other types report 0.
            int length = value != null && (value instanceof String || value instanceof CharSequence) ? value.toString().length() : 0;
            this.getMeasurementUtils().dispatchCallback(this.callback, request.appId, valueError, XorStrings.decodeXor("", ""), truncated, length);
            return;
        }

        Object value = this.getMeasurementUtils().coerceValueForKey(property.name, property.getValue());
        if (value == null) {
            return;
        }

        String propertyName = property.name;
        // Storing this constant name also stores a counter property one above the last count: a
        // stored Long 4 gives 5; otherwise the summary's timestamp field is taken as the count, or
        // 0 when there is no summary.
        if (XorStrings.decodeXor("", "").equals(propertyName)) {
            long timestamp = property.timestamp;
            String origin = property.origin;
            String appId = request.appId;
            Checks.checkNotNull(appId);
            SqliteStore store = this.database;
            requireInitialized(store);
            UserAttribute stored = store.loadValue(appId, XorStrings.decodeXor("", ""));
            Object storedValue;
            long count;
            if (stored != null && (storedValue = stored.value) instanceof Long) {
                count = (Long) storedValue;
            } else {
                if (stored != null) {
                    this.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), stored.value);
                }

                SqliteStore statsStore = this.database;
                requireInitialized(statsStore);
                AppSession stats = statsStore.loadSummary(appId, XorStrings.decodeXor("", ""));
                if (stats != null) {
                    count = stats.timestamp;
                    LogEntryHelper verbose = this.getLogger().verboseLogger;
                    Long boxedCount = count;
                    verbose.logWithValue(XorStrings.decodeXor("", ""), boxedCount);
                } else {
                    count = 0L;
                }
            }

            Long next = count + 1L;
            String counterName = XorStrings.decodeXor("", "");
            this.storeUserProperty(new UserPropertyParcel(counterName, timestamp, next, origin), request);
        }

        String appId = request.appId;
        Checks.checkNotNull(appId);
        String origin = property.origin;
        Checks.checkNotNull(origin);
        UserAttribute stored = new UserAttribute(appId, origin, property.name, property.timestamp, value);
        LogEntryHelper verbose = this.getLogger().verboseLogger;
        String formatted = this.appConfig.nameFormatter.format(stored.name);
        verbose.logWithTwoValues(XorStrings.decodeXor("", ""), formatted, value);

        SqliteStore store = this.database;
        requireInitialized(store);
        store.beginTransaction2();
        try {
            // For one constant name, a value that differs from the stored entry under another
            // constant name deletes that entry first.
            if (XorStrings.decodeXor("", "").equals(stored.name)) {
                SqliteStore lookupStore = this.database;
                requireInitialized(lookupStore);
                UserAttribute existing = lookupStore.loadValue(request.appId, XorStrings.decodeXor("", ""));
                if (existing != null && !stored.value.equals(existing.value)) {
                    SqliteStore deleteStore = this.database;
                    requireInitialized(deleteStore);
                    deleteStore.deleteValue(request.appId, XorStrings.decodeXor("", ""));
                }
            }

            this.upsertAppRecord(request);

            SqliteStore saveStore = this.database;
            requireInitialized(saveStore);
            boolean saved = saveStore.saveValue(stored);

            SqliteStore commitStore = this.database;
            requireInitialized(commitStore);
            commitStore.markTransactionSuccessful();
            if (!saved) {
                this.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), this.appConfig.nameFormatter.format(stored.name), stored.value);
                this.getMeasurementUtils().dispatchCallback(this.callback, request.appId, 9, null, null, 0);
            }
        } finally {
            SqliteStore endStore = this.database;
            requireInitialized(endStore);
            endStore.endTransaction2();
        }
    }

    // Another name its callers use for getLogger.
    public final AppLogger getLog() {
        return getLogger();
    }

    // Another name its callers use for getMeasurementUtils().
    public final MeasurementUtils getIdGenerator() {
        return getMeasurementUtils();
    }

    // Another name its callers use for getSessionStore().
    public final SqliteStore sqlite() {
        return getSessionStore();
    }

    // Another name its callers use for getStore().
    public final Store protoUtils() {
        return getStore();
    }

    // Another name its callers use for acquireProcessLock().
    public final void prepare() {
        acquireProcessLock();
    }
}
