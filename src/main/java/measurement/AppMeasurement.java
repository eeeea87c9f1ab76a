package measurement;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import clock.LoaderLocale;
import app.compat.PackageInfoProvider;
import app.analytics.EventBatch;
import internal.EventBatchData;
import app.analytics.EventParam;
import internal.EventParamBuilder;
import app.analytics.EventRecord;
import internal.EventRecordBuilder;
import app.analytics.JobSchedulerReflection;
import internal.MessageBuilder;
import app.analytics.ProtoEventRecord;
import internal.ProtoEventRecordBuilder;
import app.service.remote.Checks;
import tasks.MemberRunnable;
import app.util.XorStrings;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AppMeasurement implements ServiceComponents {
    public static volatile AppMeasurement instance;
    public int retryCount;
    public boolean isFetching;
    public boolean batchSent;
    public boolean dirty;
    public FileLock fileLock;
    public FileChannel fileChannel;
    public List pendingEvents;
    public List entries;
    public TimedEvent timedEvent;
    public String appId;
    public SqliteStore database;
    public ConnectivityReceiver client;
    public AlarmJobScheduler scheduler;
    public SyncStore syncStore;
    public AdvertisingIdTracker adIdTracker;
    public PreferenceStore preferences;
    public DisabledFeature disabledFeature;
    public boolean alarmArmed;
    public long backoffMillis;
    public List batchList;
    public int batchSize;
    public boolean debugEnabled = false;
    public final ConfigMarker callback = new MemberRunnable(this, 7);
    public final CachedParamFetcher paramFetcher;
    public long lastRunTime;
    public final ServiceOwner serviceOwner;
    public final Store serializer;
    public final NetworkConnectivityCheck analyticsService;
    public final UrlResolver urlResolver;
    public final Map appMetadata;
    public final Map eventCache;

    public static final InitializedComponent requireInitialized(InitializedComponent component) {
        if (component == null) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        } else if (!component.initialized) {
            String valueOf = String.valueOf(component.getClass());
            throw new IllegalStateException(XorStrings.decodeXor("", "").concat(valueOf));
        } else {
            return component;
        }
    }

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
            String source = appRecord.getSource();
            long launchCount = appRecord.getLaunchCount();
            long sessionLength = appRecord.getSessionLength();
            boolean auto = appRecord.getOptedOut();
            String appName = appRecord.getAppName();
            appRecord.getZeroValue();
            boolean optedOut = appRecord.getEnabled();
            String bat = appRecord.getAdUnitName();
            appRecord.service.getExecutor().stop();
            Boolean adsEnabled = appRecord.adsEnabled;
            long fLon = appRecord.getLastReadTime();
            List list = appRecord.getTokens();
            String adsInitSummary = this.getConsentSettings(str).toCode();
            boolean uncaughtExceptionReporting = appRecord.getVisible();
            long pageViews = appRecord.getPageViews();
            return new AppInfoParcel(str, contentId, country, timestamp, source, launchCount, sessionLength, null, auto, false, appName, 0L, 0, optedOut, false, bat, adsEnabled, fLon, list, adsInitSummary, "", null, uncaughtExceptionReporting, pageViews);
        }
        logger.logWithValue(XorStrings.decodeXor(tag1, tag2), logValue);
        return null;
    }

    public final Boolean matchesInstalledVersion(AppRecord appRecord) {
        try {
            if (appRecord.getTimestamp() != -2147483648L) {
                if (appRecord.getTimestamp() == ((long) PackageInfoProvider.of(this.paramFetcher.context).getPackageInfo(appRecord.getPackageName(), 0).versionCode)) {
                    return Boolean.TRUE;
                }
            } else {
                String str = PackageInfoProvider.of(this.paramFetcher.context).getPackageInfo(appRecord.getPackageName(), 0).versionName;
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
            this.batchList.clear();
        }
    }

    public final void recordEvent(EventBatch eventBatch, long longValue, boolean flag) {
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

        ProtoEventRecordBuilder recordBuilder = ProtoEventRecord.newBuilder();
        recordBuilder.copyOnWrite();
        ProtoEventRecord.setLabel((ProtoEventRecord) recordBuilder.instance, constant);
        Objects.requireNonNull((LoaderLocale) this.getConfig());
        recordBuilder.setSeconds(System.currentTimeMillis());
        recordBuilder.setTimestamp((Long) pair.value);
        ProtoEventRecord newEvent = (ProtoEventRecord) recordBuilder.build();

        int existingIndex = Store.indexOfName(eventBatch, constant);
        if (existingIndex >= 0) {
            eventBatch.copyOnWrite();
            EventBatchData.setProperty((EventBatchData) eventBatch.instance, existingIndex, newEvent);
        } else {
            eventBatch.copyOnWrite();
            EventBatchData.addProperty((EventBatchData) eventBatch.instance, newEvent);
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

    public final void scheduleUpload() {
        this.getExecutor().stop();
        requireStarted();
        if (this.backoffMillis > 0L) {
            Objects.requireNonNull((LoaderLocale) this.getConfig());
            // Time left of the hour that started at backoffMillis
            long remaining = 3600000L - Math.abs(SystemClock.elapsedRealtime() - this.backoffMillis);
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
        if (this.paramFetcher.isEnabled() && this.isReady()) {
            Objects.requireNonNull((LoaderLocale) this.getConfig());
            long now = System.currentTimeMillis();
            this.getFeatures();
            long pollInterval = Math.max(0L, ((Long) CacheSpecs.pollSpec.resolve(null)).longValue());
            SqliteStore database1 = this.database;
            requireInitialized(database1);
            int hasRows;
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
            if (hasRows != 0) {
                FeatureConfig features = this.getFeatures();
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
            long lastSession = this.preferences.sessionLimiter.get();
            long lastCrash = this.preferences.crashLimiter.get();
            SqliteStore database3 = this.database;
            requireInitialized(database3);
            long lastEvent = database3.queryLong(XorStrings.decodeXor("", ""), null, 0L);
            SqliteStore database4 = this.database;
            requireInitialized(database4);
            long latest = Math.max(lastEvent, database4.queryLong(XorStrings.decodeXor("", ""), null, 0L));
            long nextRun;
            computeNextRun:
            {
                noRun:
                {
                    if (latest != 0L) {
                        long lastUpload = now - Math.abs(latest - now);
                        long lastSessionTime = now - Math.abs(lastSession - now);
                        long lastCrashTime = now - Math.abs(lastCrash - now);
                        nextRun = pollInterval + lastUpload;
                        long lastActivity = Math.max(lastSessionTime, lastCrashTime);
                        if (hasRows != 0 && lastActivity > 0L) {
                            nextRun = Math.min(lastUpload, lastActivity) + uploadInterval;
                        }
                        Store store = this.serializer;
                        requireInitialized(store);
                        if (!store.hasIntervalPassed(lastActivity, uploadInterval)) {
                            nextRun = lastActivity + uploadInterval;
                        }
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

            if (nextRun != 0L) {
                NetworkConnectivityCheck connectivityCheck = this.analyticsService;
                requireInitialized(connectivityCheck);
                if (connectivityCheck.isNetworkConnected()) {
                    long lastAppId = this.preferences.appIdLimiter.get();
                    this.getFeatures();
                    long minDelay = Math.max(0L, ((Long) CacheSpecs.weeklySpec.resolve(null)).longValue());
                    Store store = this.serializer;
                    requireInitialized(store);
                    long runAt = !store.hasIntervalPassed(lastAppId, minDelay) ? Math.max(nextRun, lastAppId + minDelay) : nextRun;
                    this.getSession().unregister();
                    Objects.requireNonNull((LoaderLocale) this.getConfig());
                    long delay = runAt - System.currentTimeMillis();
                    if (delay <= 0L) {
                        this.getFeatures();
                        delay = Math.max(0L, ((Long) CacheSpecs.configSpec.resolve(null)).longValue());
                        LongPreference sessionLimiter = this.preferences.sessionLimiter;
                        Objects.requireNonNull((LoaderLocale) this.getConfig());
                        sessionLimiter.set(System.currentTimeMillis());
                    }
                    this.getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), delay);
                    AlarmJobScheduler alarmScheduler = this.scheduler;
                    requireInitialized(alarmScheduler);
                    alarmScheduler.checkInitialized();
                    Objects.requireNonNull(alarmScheduler.service);
                    Context context = alarmScheduler.service.context;
                    if (!MeasurementUtils.isReceiverEnabled(context)) {
                        alarmScheduler.service.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
                    }
                    if (!MeasurementUtils.isServiceEnabled(context)) {
                        alarmScheduler.service.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
                    }
                    alarmScheduler.cancelAll();
                    LogEntryHelper verbose = alarmScheduler.service.getLogger().verboseLogger;
                    Long delayValue = delay;
                    verbose.logWithValue(XorStrings.decodeXor("", ""), delayValue);
                    Objects.requireNonNull((LoaderLocale) alarmScheduler.service.clock);
                    long triggerAt = SystemClock.elapsedRealtime() + delay;
                    Objects.requireNonNull(alarmScheduler.service);
                    if (delay < Math.max(0L, ((Long) CacheSpecs.minuteSpec.resolve(null)).longValue()) && (alarmScheduler.getCancelTask().scheduledAt != 0L ? 1 : 0) == 0) {
                        alarmScheduler.getCancelTask().schedule(delay);
                    }
                    Objects.requireNonNull(alarmScheduler.service);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Context jobContext = alarmScheduler.service.context;
                        String className = XorStrings.decodeXor("", "");
                        ComponentName componentName = new ComponentName(jobContext, className);
                        int jobId = alarmScheduler.getRequestCode();
                        PersistableBundle persistableBundle = new PersistableBundle();
                        persistableBundle.putString(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                        JobInfo job = new JobInfo.Builder(jobId, componentName).setMinimumLatency(delay).setOverrideDeadline(delay + delay).setExtras(persistableBundle).build();
                        XorStrings.decodeXor("", "");
                        XorStrings.decodeXor("", "");
                        Method scheduleMethod = JobSchedulerReflection.scheduleAsPackageMethod;
                        JobScheduler jobScheduler = (JobScheduler) jobContext.getSystemService(XorStrings.decodeXor("", ""));
                        Objects.requireNonNull(jobScheduler);
                        if (JobSchedulerReflection.scheduleAsPackageMethod != null
                                && jobContext.checkSelfPermission(XorStrings.decodeXor("", "")) == 0) {
                            Method userIdMethod = JobSchedulerReflection.myUserIdMethod;
                            int userId;
                            if (userIdMethod != null) {
                                try {
                                    Integer integer = (Integer) userIdMethod.invoke(UserHandle.class);
                                    if (integer != null) {
                                        userId = integer;
                                    } else {
                                        userId = 0;
                                    }
                                } catch (IllegalAccessException | InvocationTargetException e) {
                                    if (Log.isLoggable(XorStrings.decodeXor("", ""), 6)) {
                                        Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), e);
                                    }
                                    userId = 0;
                                }
                            } else {
                                userId = 0;
                            }
                            String tag = XorStrings.decodeXor("", "");
                            String packageName = XorStrings.decodeXor("", "");
                            Method scheduleAsPackage = JobSchedulerReflection.scheduleAsPackageMethod;
                            if (scheduleAsPackage != null) {
                                try {
                                    Integer result = (Integer) scheduleAsPackage.invoke(jobScheduler, job, packageName, userId, tag);
                                    if (result != null) {
                                        result.intValue();
                                    }
                                    return;
                                } catch (IllegalAccessException | InvocationTargetException e) {
                                    Log.e(tag, XorStrings.decodeXor("", ""), e);
                                }
                            }
                        }
                        jobScheduler.schedule(job);
                    } else {
                        AlarmManager alarmManager = alarmScheduler.alarmManager;
                        if (alarmManager != null) {
                            Objects.requireNonNull(alarmScheduler.service);
                            alarmManager.setInexactRepeating(2, triggerAt, Math.max(((Long) CacheSpecs.geoSpec.resolve(null)).longValue(), delay), alarmScheduler.createPendingIntent());
                        }
                    }
                    return;
                }
                // No network: wait for a connectivity change instead
                this.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
                ConnectivityReceiver connectivityReceiver = this.getSession();
                connectivityReceiver.service.requireStarted();
                connectivityReceiver.service.getExecutor().stop();
                if (!connectivityReceiver.registered) {
                    connectivityReceiver.service.paramFetcher.context.registerReceiver(connectivityReceiver,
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
}
