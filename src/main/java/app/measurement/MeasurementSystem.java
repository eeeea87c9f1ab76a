/*
 * Builds and holds one process-wide measurement hub: getInstance creates it once under a class
 * lock, and the constructor wires a fixed set of components in order, each given the hub itself
 * and most initialized straight after creation. Accessors hand these components out through two
 * guards, verifyService for LazyInitializer parts and verifyComponent for TimedOperation parts.
 * Both guards throw IllegalStateException when a part is null or not yet ready. The hub also
 * decides whether measurement is enabled, caching that answer, and derives a numeric consent
 * status from config, stored preferences and launch bundle flags.
 */
package app.measurement;

import app.analytics.MemoizingSupplier;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

import org.checkerframework.dataflow.qual.Pure;

import app.analytics.AppContextConfig;
import app.analytics.ContextHolder;
import app.analytics.FlagValue;
import app.analytics.GservicesReader;
import app.analytics.ResolverFlagStore;
import app.analytics.ConfigStore;
import app.analytics.SessionEvent;
import app.analytics.ValueSource;
import app.compat.CompatHelper;
import app.compat.PackageInfoProvider;
import app.service.remote.Checks;
import app.support.AppUtils;
import app.util.XorStrings;
import app.time.Clock;
import app.time.LoaderLocale;
import app.provider.ContextSupplier;
import app.format.FormatterHost;

public final class MeasurementSystem implements ServiceComponents {

    /**
     * This is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed hub to other threads.
     */
    public static volatile MeasurementSystem instance;
    public final Clock clock;
    /**
     * This holds the first-open time from the entry when one was given, otherwise the wall-clock
     * time in milliseconds at construction.
     */
    public final long startTime;
    public final CompatHelper logger;
    public final Context context;
    public final MetaDataFlags configStore;
    public final PreferencesStore eventStore;
    public final String packageName;
    public final String appVersion;
    public final String appId;
    public final EngagementTimer taskScheduler;
    public final AppLogger connectionStore;
    public final LogFormatter dispatcherStore;
    // Another name its callers use for dispatcherStore.
    public final LogFormatter nameFormatter;
    // Another name its callers use for dispatcherStore.
    public final LogFormatter names;
    // Another name its callers use for configStore.
    public final MetaDataFlags config;
    // Another name its callers use for configStore.
    public final MetaDataFlags settings;
    // Another name its callers use for configStore.
    public final MetaDataFlags limits;
    public final ScreenViewTracker lifecycleStore;
    /**
     * This is not final and is not assigned in the constructor, so getJobStore throws until it has
     * been set and started.
     */
    public UploadClient sessionStore;
    public final MainThreadHandler jobStore;
    public final NeverActiveFeature networkStore;
    public final TaskExecutor executorStore;
    public final EventManager activityTracker;
    @Pure
    public final MeasurementUtils getUtils() {
        // utilsStore is final, so it can only be null here when this is called during construction
        // before the hub creates its MeasurementUtils.
        MeasurementUtils param = this.utilsStore;
        if (param == null) {
            throw new IllegalStateException(XorStrings.decodeXor(
                    "",
                    ""
            ));
        }
        return param;
    }

    public final MeasurementUtils utilsStore;
    /**
     * isMeasurementEnabled throws while this is false; the constructor never sets it.
     */
    public boolean initialized = false;
    public final boolean debugMode;
    public final String appInstanceId;

    /**
     * This stays null unless the launch bundle held a Boolean under its key, so null means the
     * flag was not provided at all.
     */
    public Boolean analyticsFlagFromBundle;

    /**
     * This stays null when the bundle lacks the value or holds another type. When it is true,
     * getConsentStatus returns 2.
     */
    public Boolean adsFlagFromBundle;

    public final AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Set to true in the constructor; once it is false, getConsentStatus returns 8 without
     * consulting stored or bundled flags.
     */
    public volatile boolean firstRun;

    public MeasurementSystem(AppMetadata2 entry) {
        Context appContext = entry.appContext;
        // The CompatHelper is created first and published to AppUtils.cache before any other
        // component exists.
        this.logger = new CompatHelper(null);
        AppUtils.cache = this.logger;

        this.context = appContext;
        this.packageName = entry.packageName;
        this.appVersion = entry.appId;
        this.appId = entry.appInstanceId;

        this.debugMode = entry.optIn;
        this.developmentFlag = entry.debugMode;
        this.appInstanceId = entry.installerPackage;
        this.firstRun = true;
        SessionEvent initMeta = entry.appInfo;

        // Each bundle value is taken only when it is a Boolean; a missing key or another type
        // leaves the matching field null.
        if (initMeta != null) {
            Bundle extras = initMeta.params;
            if (extras != null) {
                Object obj = extras.get(
                        XorStrings.decodeXor(
                                "",
                                ""
                        )
                );
                if (obj instanceof Boolean) {
                    this.analyticsFlagFromBundle = (Boolean) obj;
                }
                Object obj2 = initMeta.params.get(
                        XorStrings.decodeXor(
                                "",
                                ""
                        )
                );
                if (obj2 instanceof Boolean) {
                    this.adsFlagFromBundle = (Boolean) obj2;
                }
            }
        }

        // This is double-checked locking on FlagValue.lock. The nested synchronized block
        // re-enters the same monitor, which Java allows. The shared config is rebuilt only when it
        // is absent or bound to a different application context.
        if (FlagValue.sharedConfig == null && context != null) {
            synchronized (FlagValue.lock) {
                if (FlagValue.sharedConfig == null) {
                    synchronized (FlagValue.lock) {
                        ContextHolder existingProvider = FlagValue.sharedConfig;
                        // Falls back to the given context when getApplicationContext returns null.
                        Context applicationContext = context.getApplicationContext();
                        if (applicationContext == null) {
                            applicationContext = context;
                        }
                        if (existingProvider == null || existingProvider.getContext() != applicationContext) {
                            // clear out any references to an old context
                            ResolverFlagStore.clearAll();
                            ConfigStore.clearAll();
                            synchronized (GservicesReader.class) {
                                GservicesReader readerInstance = GservicesReader.instance;
                                if (readerInstance != null) {
                                    Context ctx = readerInstance.context;
                                    if (ctx != null && readerInstance.observer != null) {
                                        ctx.getContentResolver().unregisterContentObserver(GservicesReader.instance.observer);
                                    }
                                }
                                GservicesReader.instance = null;
                            }
                            ValueSource newSupplier = new MemoizingSupplier(new ContextSupplier(applicationContext));
                            FlagValue.sharedConfig = new AppContextConfig(applicationContext, newSupplier);
                            // globalVersion is incremented on every rebuild, so each replacement
                            // of sharedConfig gets a new count.
                            FlagValue.globalVersion.incrementAndGet();
                        }
                    }
                }
            }
        }

        this.clock = LoaderLocale.DEFAULT_CLOCK;

        Long providedFirstOpen = entry.firstOpenTime;
        this.startTime = providedFirstOpen != null ? providedFirstOpen : System.currentTimeMillis();

        // config, settings and limits all refer to this one MetaDataFlags object.
        this.configStore = new MetaDataFlags(this);
        this.config = this.configStore;
        this.settings = this.configStore;
        this.limits = this.configStore;

        this.eventStore = new PreferencesStore(this);
        // Components are created and initialized one after another. A component whose constructor
        // or initialize calls a guarded getter for one created later would hit the
        // IllegalStateException from the guards.
        this.eventStore.initialize();

        this.connectionStore = new AppLogger(this);
        this.connectionStore.initialize();

        this.utilsStore = new MeasurementUtils(this);
        this.utilsStore.initialize();

        FormatterHost formatterHost = new FormatterHost(this);
        this.dispatcherStore = new LogFormatter(formatterHost);
        this.nameFormatter = this.dispatcherStore;
        this.names = this.dispatcherStore;

        // Unlike most of its neighbours, taskScheduler gets no initialize call here.
        this.taskScheduler = new EngagementTimer(this);

        ScreenViewTracker lifecycleStore = new ScreenViewTracker(this);
        lifecycleStore.initialize();
        this.lifecycleStore = lifecycleStore;

        activityTracker = new EventManager(this);
        activityTracker.initialize();
        this.jobStore = new MainThreadHandler(this);
        this.jobStore.initialize();
        this.networkStore = new NeverActiveFeature(this);
        this.networkStore.initialize();
        executorStore = new TaskExecutor(this);
        executorStore.initialize();

        // Lifecycle callbacks are registered unless the launch metadata carries a nonzero timeout.
        // For example, appInfo with timeout 0, or no appInfo at all, keeps registration on.
        boolean sessionActive = true;
        if (entry.appInfo != null && entry.appInfo.timeout != 0) {
            sessionActive = false;
        }

        boolean registerLifecycleCallbacks = sessionActive;
        // Callbacks need an Application context; any other kind only produces a warning and skips
        // registration.
        if (context.getApplicationContext() instanceof Application) {
            EventManager actTracker = getActivityTracker();

            if (actTracker.owner.context.getApplicationContext() instanceof Application) {
                Application application = (Application) actTracker.owner.context.getApplicationContext();
                // The tracker reuses one callback object, so later registrations refer to the same
                // instance.
                if (actTracker.lifecycleCallbacks == null) {
                    actTracker.lifecycleCallbacks = new ActivityLifecycleTracker(actTracker);
                }
                if (registerLifecycleCallbacks) {
                    // Unregistering first keeps the callback from being added twice to the
                    // Application if this runs again for the same tracker.
                    application.unregisterActivityLifecycleCallbacks(actTracker.lifecycleCallbacks);
                    application.registerActivityLifecycleCallbacks(actTracker.lifecycleCallbacks);
                    actTracker.owner.getLogger().verboseLogger.logMessage(XorStrings.decodeXor(
                            "",
                            ""
                    ));
                }
            }
        } else {
            getLogger().warnLogger.logMessage(XorStrings.decodeXor(
                    "",
                    ""
            ));
        }
        // This is the last step of construction; the entry is handed to a DispatchTask4 on the
        // task executor.
        this.executorStore.execute(new DispatchTask4(this, entry, 0));
    }

    /**
     * This is the guard for LazyInitializer parts. A null part and an uninitialized one fail with
     * different messages, and the second message has the runtime class name appended.
     */
    public static final void verifyService(LazyInitializer clientService) {
        if (clientService == null) {
            String className = XorStrings.decodeXor(
                    "",
                    ""
            );
            throw new IllegalStateException(className);
        }

        if (!clientService.isInitialized()) {
            String className = String.valueOf(clientService.getClass());
            String formatted = XorStrings.decodeXor(
                    "",
                    ""
            ).concat(className);
            throw new IllegalStateException(formatted);
        }
    }

    public static final void throwUnavailable() {
        String className = XorStrings.decodeXor(
                "",
                ""
        );
        throw new IllegalStateException(className);
    }

    /**
     * This works like verifyService for TimedOperation parts, but readiness here is the public
     * started flag, not isInitialized.
     */
    public static final void verifyComponent(TimedOperation component) {
        if (component == null) {
            String className = XorStrings.decodeXor(
                    "",
                    ""
            );
            throw new IllegalStateException(className);
        }
        if (!component.started) {
            String className = String.valueOf(component.getClass());
            String formatted = XorStrings.decodeXor(
                    "",
                    ""
            ).concat(className);
            throw new IllegalStateException(formatted);
        }
    }

    @Pure
    @Override
    public final AppLogger getLogger() {
        // Every accessor for the logger goes through this check, so logging before the AppLogger
        // is initialized throws.
        verifyService(connectionStore);
        return connectionStore;
    }

    // Another name its callers use for getLogger.
    public final AppLogger getLog() {
        return getLogger();
    }

    // Another name its callers use for getLogger.
    public final AppLogger log() {
        return getLogger();
    }

    // Another name its callers use for getLogger.
    public final AppLogger logger() {
        return getLogger();
    }

    // Another name its callers use for getLogger.
    public final AppLogger clientLogger() {
        return getLogger();
    }

    @Pure
    @Override
    public final TaskExecutor getExecutor() {
        verifyService(executorStore);
        return executorStore;
    }

    @Pure
    @Override
    public final CompatHelper getStorage() {
        // This returns the CompatHelper with no readiness check.
        return logger;
    }

    @Pure
    @Override
    public final Context getContext() {
        return context;
    }

    @Pure
    @Override
    public final Clock getConfig() {
        // This returns the clock, not a configuration object.
        return clock;
    }

    /**
     * A true result is kept indefinitely. A false one is reused for up to 1000 ms of elapsed
     * realtime, measured with Math.abs in either direction. For example, false computed at 5000 is
     * returned again at 5800 but recomputed at 6200. enabledCheckedAt of 0 means no check has been
     * made yet.
     */
    public final boolean isMeasurementEnabled() {
        if (!initialized) {
            throw new IllegalStateException(XorStrings.decodeXor(
                    "",
                    ""
            ));
        }
        getExecutor().stop();
        // a positive result is kept; a negative one is rechecked after a second
        if (this.measurementEnabled != null && this.enabledCheckedAt != 0) {
            if (this.measurementEnabled) {
                return this.measurementEnabled;
            }
            if (Math.abs(SystemClock.elapsedRealtime() - this.enabledCheckedAt) <= 1000) {
                return this.measurementEnabled;
            }
        }
        // The result needs both permission checks and at least one of these: a restricted package,
        // the config flag, or both the receiver and the service being enabled.
        this.enabledCheckedAt = SystemClock.elapsedRealtime();
        this.measurementEnabled = getUtils().checkPermission(XorStrings.decodeXor(
                "",
                ""
        ))
                && getUtils().checkPermission(XorStrings.decodeXor(
                "",
                ""
        ))

                && (PackageInfoProvider.forContext(this.context).isRestricted()
                || this.configStore.isEnabled()
                || (MeasurementUtils.isReceiverEnabled(this.context)
                && MeasurementUtils.isServiceEnabledForSdk(this.context)));
        // A positive result is also downgraded to false when the GMP app id fails isValidName
        // against gaAppId and gaAppId is empty. A non-empty gaAppId keeps it true.
        if (this.measurementEnabled) {
            MeasurementUtils utils = getUtils();
            String gmpAppId = getUserStore().getGmpAppId();
            AppMetadata appMetadata = getUserStore();
            appMetadata.ensureStarted();
            boolean enabled = true;
            if (!utils.isValidName(gmpAppId, appMetadata.gaAppId)) {
                AppMetadata currentMetadata = getUserStore();
                currentMetadata.ensureStarted();
                if (TextUtils.isEmpty(currentMetadata.gaAppId)) {
                    enabled = false;
                }
            }
            this.measurementEnabled = enabled;
        }
        return this.measurementEnabled;
    }

    public Boolean measurementEnabled;
    public long enabledCheckedAt;

    public final boolean isDebugEnabled() {
        // A null flag counts as disabled.
        return this.developmentFlag != null && this.developmentFlag;
    }

    public final boolean isConsentGranted() {
        // Only status 0 counts as granted; every other code from getConsentStatus means not
        // granted.
        return getConsentStatus() == 0;
    }

    /**
     * This is volatile because getInstance can overwrite it on an existing hub from any thread.
     */
    public volatile Boolean developmentFlag;

    /**
     * context and providedFirstOpen only matter on the first call that creates the hub. Later
     * calls can only update developmentFlag from the params bundle.
     */
    public static MeasurementSystem getInstance(Context context, SessionEvent serviceMetadata, Long providedFirstOpen) {
        SessionEvent serviceMetadata2 = serviceMetadata;
        // When either referrer or campaign is null, a copy is made. It keeps sessionId, timeout,
        // source, name and params, and sets the other fields to null.
        if (serviceMetadata2 != null && (serviceMetadata2.referrer == null || serviceMetadata2.campaign == null)) {
            serviceMetadata2 = new SessionEvent(serviceMetadata2.sessionId, serviceMetadata2.timeout, serviceMetadata2.source, serviceMetadata2.name, null, null, serviceMetadata2.params, null);
        }

        Checks.checkNotNull(context);
        Checks.checkNotNull(context.getApplicationContext());
        if (instance == null) {
            synchronized (MeasurementSystem.class) {
                if (instance == null) {
                    instance = new MeasurementSystem(new AppMetadata2(context, serviceMetadata2, providedFirstOpen));
                }
            }
        } else if (serviceMetadata2 != null && serviceMetadata2.params != null && serviceMetadata2.params.containsKey(
                XorStrings.decodeXor(
                        "",
                        ""
                )
        )) {

            Checks.checkNotNull(instance);
            instance.developmentFlag = serviceMetadata2.params.getBoolean(
                    XorStrings.decodeXor(
                            "",
                            ""
                    )
            );
        }

        Checks.checkNotNull(instance);
        return instance;
    }

    /**
     * The checks run in a fixed order and the first match wins: opted-in config 1, ads flag 2, not
     * first run 8, stored opt-out, meta-data flag, bundle flag, development flag, else 0. For
     * example, with no stored value and a false meta-data flag, the result is 4.
     */
    public final int getConsentStatus() {
        getExecutor().stop();
        if (configStore.isOptedIn()) {
            return 1;
        } else if (adsFlagFromBundle != null && adsFlagFromBundle) {
            return 2;
        }

        getExecutor().stop();
        if (!firstRun) {
            return 8;
        }

        // A stored true maps to 0 and a stored false to 3. A null stored value defers the decision
        // to the later sources.
        Boolean storedOptOut = getEventStore().getStoredOptOut();
        if(storedOptOut != null)
        {
            if(storedOptOut)
            {
                return 0;
            }else
            {
                return 3;
            }
        }

        MetaDataFlags flags = configStore;
        CompatHelper storage = flags.owner.logger;
        String key = XorStrings.decodeXor("","");
        Boolean readbool = flags.readBoolean(key);
        if(readbool != null)
        {
            if (readbool)
            {
                return 0;
            }
            else{
                return 4;
            }
        }

        // This bundle flag is consulted only when neither stored preferences nor the meta-data
        // flag gave an answer.
        if(analyticsFlagFromBundle != null)
        {
            if(analyticsFlagFromBundle)
            {
                return 0;
            }
            else{
                return 5;
            }
        }
        if(developmentFlag != null)
        {
            if (developmentFlag)
            {
                return 0;
            }else{
                return 7;
            }
        }

        return 0;
    }

    @Pure
    public final EngagementTimer getTaskScheduler() {
        EngagementTimer param = this.taskScheduler;
        if (param == null) {
            throw new IllegalStateException(XorStrings.decodeXor(
                    "",
                    ""
            ));
        }
        return param;
    }

    @Pure
    public final MetaDataFlags getConfigStore() {
        return configStore;
    }

    @Pure
    public final boolean isPackageNameEmpty() {
        // This is true for a null package name as well as an empty one.
        return TextUtils.isEmpty(packageName);
    }

    @Pure
    public final AccountSession getSettingsStore() {
        // consentStore is never set in the constructor, so this throws until it has been assigned
        // and initialized.
        verifyService(consentStore);
        return consentStore;
    }

    @Pure
    public final PreferencesStore getEventStore() {
        PreferencesStore param = this.eventStore;
        if (param == null) {
            throw new IllegalStateException(XorStrings.decodeXor(
                    "",
                    ""
            ));
        }
        return param;
    }

    @Pure
    public final EventStore getSessionStore() {
        verifyComponent(settingsHolder);
        return settingsHolder;
    }

    @Pure
    public final AppMetadata getUserStore() {
        verifyComponent(userStore);
        return userStore;
    }

    @Pure
    public final LogFormatter getDispatcherStore() { 
        return dispatcherStore;
    }

    @Pure
    public final EventManager getActivityTracker() {
        verifyComponent(activityTracker);
        return activityTracker;
    }

    @Pure
    public final NeverActiveFeature getNetworkStore() {
        verifyService(networkStore);
        return networkStore;
    }

    @Pure
    public final ScreenViewTracker getLifecycleStore() {
        verifyComponent(lifecycleStore);
        return lifecycleStore;
    }

    /**
     * These three parts are filled after construction; their getters throw until each one is
     * assigned and started.
     */
    public AppMetadata userStore;
    public AccountSession consentStore;
    public EventStore settingsHolder;

    @Pure
    public final UploadClient getJobStore() {
        verifyComponent(sessionStore);
        return sessionStore;
    }

    @Pure
    public final MainThreadHandler getTaskStore() {
        verifyComponent(jobStore);
        return jobStore;
    }

    public int initCount;
    public StartupComponent startupComponent;

    /** The running hub, or null before the first {@link #getInstance(Context, SessionEvent, Long)}. */
    public static MeasurementSystem getInstance() {
        return instance;
    }

    /** Whether the hub logs at debug level, so that names are shown in full. */
    public final boolean isLoggingEnabled() {
        return Log.isLoggable(getLogger().getLogTag(), Log.DEBUG);
    }

    // Another name its callers use for getExecutor().
    public final TaskExecutor scheduler() {
        return getExecutor();
    }

    // Another name its callers use for getExecutor().
    public final TaskExecutor getWorker() {
        return getExecutor();
    }

    // Another name its callers use for configStore.
    public final MetaDataFlags settings() {
        return configStore;
    }

    // Another name its callers use for configStore.
    public final MetaDataFlags getFeatures() {
        return configStore;
    }

    // Another name its callers use for getEventStore().
    public final PreferencesStore getSettings() {
        return getEventStore();
    }

    // Another name its callers use for getActivityTracker().
    public final EventManager getEventHandler() {
        return getActivityTracker();
    }

    // Another name its callers use for getActivityTracker().
    public final EventManager getEventManager() {
        return getActivityTracker();
    }

    // Another name its callers use for getDispatcherStore().
    public final LogFormatter helpers() {
        return getDispatcherStore();
    }

    // Another name its callers use for getNetworkStore().
    public final NeverActiveFeature getEnvironment() {
        return getNetworkStore();
    }

    // Another name its callers use for throwUnavailable().
    public static final void throwNotInitialized() {
        throwUnavailable();
    }

    // Another name its callers use for isPackageNameEmpty().
    public final boolean hasAppIdOverride() {
        return isPackageNameEmpty();
    }

    // Another name its callers use for getActivityTracker().
    public final EventManager getPrefs() {
        return getActivityTracker();
    }
}
