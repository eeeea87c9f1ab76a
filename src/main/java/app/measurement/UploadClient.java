/*
 * Connects the measurement hub to a measurement service and relays stored and new data to it. Work
 * that needs the service goes through runWhenConnected: it runs at once when remoteService is
 * non-null, and otherwise it is queued (at most 1000 tasks), a 60-second timer is armed and
 * connectToService is called; flushPendingTasks later runs and clears the queue. connectToService
 * picks one of two routes from the cached result of resolveServiceAvailability: a ServiceClient on
 * the main looper, or a bind to a local service component through ConnectionManager. Both routes
 * share connectionCallback and its connecting flag under that object's lock. uploadBatches drains
 * the session store in transactions of up to 100 rows and sends each decoded entry through the
 * RemoteService call that matches its type.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Pair;

import app.availability.ErrorResolverBase;
import app.connection.CallbackDispatcher;
import app.service.remote.Checks;
import connection.ConnectionManager;
import app.parcel.ParcelBase;
import parcel.ParcelParser;
import app.time.LoaderLocale;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class UploadClient extends TimedOperation {
    /**
     * isConnected is true exactly when this is non-null; handleDisconnect and disconnect set it
     * back to null.
     */
    public RemoteService remoteService;
    /**
     * Runnables waiting for a connection, in arrival order; runWhenConnected keeps it at 1000
     * entries or fewer, and flushPendingTasks runs and empties it.
     */
    public final List pendingTasks;
    /**
     * Its lastUsed field receives the elapsed-realtime timestamp in markConnectionAttempt.
     */
    public final ServiceState stopwatch;
    /**
     * Scheduled by markConnectionAttempt with the delay resolved from Constants.lockSpec.
     */
    public final DelayedTask connectTimer;
    /**
     * Cached result of resolveServiceAvailability, null until the first resolution; being
     * volatile, a value written on one thread is visible to readers of getServiceAvailable on
     * others.
     */
    public volatile Boolean serviceAvailable;
    /**
     * Armed for 60 000 ms each time runWhenConnected queues a task, and cancelled by
     * flushPendingTasks once the queue has run.
     */
    public final DelayedTask reconnectTimer;
    /**
     * Shared by both connection routes: it is the handler passed to bindService and both listeners
     * of ServiceClient, and its monitor guards its connecting flag and client field.
     */
    public final MeasurementServiceConnection connectionCallback;

    // Constructor
    // Another name its callers use for owner.
    public final MeasurementSystem components;

    /**
     * Only builds the timers and the connection callback around this instance; no connection
     * starts until connectToService runs.
     */
    public UploadClient(MeasurementSystem context) {
        super(context);
        this.components = context;
        pendingTasks = new ArrayList();
        stopwatch = new ServiceState(context.clock);
        connectionCallback = new MeasurementServiceConnection(this);
        connectTimer = new ProcessingTask(this, context, 0);
        reconnectTimer = new LoggingTask(this, context);
    }

    // Drops the lost service and starts a new connection attempt
    public static void handleDisconnect(UploadClient manager, ComponentName name) {
        // Acts only when a service was held, so a second disconnect notice for the same loss does
        // not start another connection attempt.
        manager.checkInitialized();
        if (manager.remoteService != null) {
            manager.remoteService = null;
            manager.owner.getLogger().verbose
                .logWith(XorStrings.decodeXor("", ""), name);
            manager.checkInitialized();
            // Reconnects at once; tasks queued in the meantime wait in pendingTasks until
            // flushPendingTasks runs.
            manager.connectToService();
        }
    }

    // Pending tasks flushing
    public final void flushPendingTasks() {
        checkInitialized();
        LogEntryHelper logger = owner.getLogger().verbose;
        Integer taskCount = pendingTasks.size();
        logger.logWith(XorStrings.decodeXor("", ""), taskCount);

        // Each task's RuntimeException is logged and swallowed, so one failing task cannot keep
        // the later ones from running.
        for (Runnable task : (List<Runnable>) pendingTasks) {
            try {
                task.run();
            } catch (RuntimeException e) {
                owner.getLogger().error.logWith(XorStrings.decodeXor("", ""), e);
            }
        }
        // Cleared only after the loop, so the list is not modified while it is being iterated.
        pendingTasks.clear();
        // All queued work has run, so the 60-second timer armed by runWhenConnected is no longer
        // needed.
        reconnectTimer.cancel();
    }

    public final void markConnectionAttempt() {
        checkInitialized();
        ServiceState stopwatch = this.stopwatch;
        Objects.requireNonNull((LoaderLocale) stopwatch.client);
        // Uses the monotonic elapsed-realtime clock, which is unaffected by changes to the wall
        // clock.
        stopwatch.lastUsed = SystemClock.elapsedRealtime();

        DelayedTask connectTimer = this.connectTimer;
        Objects.requireNonNull(owner);
        // The resolved value is cast to Long and unboxed, so the spec must resolve to a non-null
        // Long.
        Long delay = (Long) Constants.lockSpec.resolve(null);
        connectTimer.schedule(delay.longValue());
    }

    // Connection management
    public final void runWhenConnected(Runnable task) {
        checkInitialized();
        // When connected, the task runs synchronously on the caller's thread and nothing is
        // queued.
        if (isConnected()) {
            task.run();
            return;
        }

        long pendingCount = pendingTasks.size();
        Objects.requireNonNull(owner);

        // The size is read before adding: with 999 waiting the task is accepted and the queue
        // reaches 1000; with 1000 waiting the new task is logged and dropped, never queued or run.
        if (pendingCount >= 1000L) {
            owner.getLogger().error.log(XorStrings.decodeXor("", ""));
            return;
        }

        pendingTasks.add(task);

        // The timer is scheduled again for every queued task, not only the first.
        reconnectTimer.schedule(60000L);

        // Safe to call repeatedly: connectToService returns early when already connected, and each
        // route checks the connecting flag.
        connectToService();
    }

    // Service connection
    public final void connectToService() {
        checkInitialized();
        ensureStarted();
        // Already connected, so there is nothing to do.
        if (isConnected()) return;

        // false selects binding a local service component; true selects the ServiceClient route
        // below.
        if (!resolveServiceAvailability()) {
            // When config disables the local service, this route attempts no connection at all and
            // queued tasks keep waiting.
            if (!owner.configStore.isLocalServiceDisabled()) {
                Objects.requireNonNull(owner);
                PackageManager packageManager = owner.context.getPackageManager();
                Intent serviceIntent = new Intent()
                    .setClassName(owner.context,
                        XorStrings.decodeXor("",
                            ""));
                // Confirms that the target class resolves in the app's own package before binding,
                // so a missing component is logged instead of bound.
                List<ResolveInfo> services =
                    packageManager.queryIntentServices(
                        serviceIntent,
                        PackageManager.MATCH_DEFAULT_ONLY
                    );

                if (services != null && !services.isEmpty()) {
                    // Create explicit service intent
                    String SERVICE_ACTION = XorStrings.decodeXor("", "");
                    Intent intent = new Intent(SERVICE_ACTION);
                    Context context = owner.context;
                    Objects.requireNonNull(owner);
                    String SERVICE_COMPONENT = XorStrings.decodeXor("", "");
                    ComponentName component = new ComponentName(context, SERVICE_COMPONENT);
                    intent.setComponent(component);

                    // Get required parameters
                    MeasurementServiceConnection callback = connectionCallback;
                    callback.owner.checkInitialized();
                    Context appContext = callback.owner.owner.context;
                    ConnectionManager connectionManager = ConnectionManager.getInstance();

                    // Synchronized connection attempt
                    synchronized (callback) {
                        // The flag, checked and set under the callback's lock, keeps concurrent
                        // callers from issuing a second bind while one is outstanding.
                        if (callback.connecting) {
                            callback.owner.owner.getLogger()
                                .verbose.log(XorStrings.decodeXor("", ""));
                        } else {
                            callback.owner.owner.getLogger()
                                .verbose.log(XorStrings.decodeXor("", ""));
                            callback.connecting = true;

                            // Connection parameters
                            MeasurementServiceConnection handler = callback.owner.connectionCallback;
                            // BIND_AUTO_CREATE creates the service if it is not running;
                            // BIND_ADJUST_WITH_ACTIVITY lets the service's importance follow the
                            // client's visible activities.
                            int flags = Context.BIND_AUTO_CREATE | Context.BIND_ADJUST_WITH_ACTIVITY;

                            // Establish connection
                            connectionManager.bindService(
                                appContext,
                                intent,
                                handler,
                                flags
                            );
                        }
                    }
                } else {
                    // No service matched the intent, so nothing is bound and queued tasks stay
                    // pending.
                    owner.getLogger()
                        .error.log(XorStrings.decodeXor("", ""));
                }
            }
        } else {
            MeasurementServiceConnection callback = connectionCallback;
            callback.owner.checkInitialized();

            Context context = callback.owner.owner.context;
            synchronized (callback) {
                if (callback.connecting) {
                    callback.owner.owner.getLogger()
                        .verbose.log(XorStrings.decodeXor("", ""));
                } else {
                    // A client that is already connected or connecting is kept rather than
                    // replaced.
                    if (callback.client != null &&
                        (callback.client.isConnected() || callback.client.isConnecting())) {
                        callback
                            .owner
                            .owner
                            .getLogger()
                            .verbose.log(XorStrings.decodeXor("", ""));
                    } else {
                        // Callbacks are delivered on the main looper, with connectionCallback
                        // serving as both listeners.
                        callback.client = new ServiceClient(
                            context,
                            Looper.getMainLooper(),
                            callback,
                            callback
                        );
                        callback.owner.owner.getLogger()
                            .verbose.log(XorStrings.decodeXor("", ""));
                        // The flag is set before connect() is called, while the lock is still
                        // held.
                        callback.connecting = true;
                        Checks.checkNotNull(callback.client);
                        callback.client.connect();
                    }
                }
            }
        }
    }

    public final void disconnect() {
        checkInitialized();
        ensureStarted();

        // Phase 1: Disconnect service client
        MeasurementServiceConnection wrapper = connectionCallback;
        // Only a live client is disconnected, but the reference is dropped either way.
        if (wrapper.client != null &&
            (wrapper.client.isConnecting() || wrapper.client.isConnected())) {
            wrapper.client.disconnect();
        }

        // Phase 2: Clear references
        wrapper.client = null;

        // Phase 3: Unbind service
        try {
            // The two swallowed exception types let disconnect reach the reset of remoteService
            // even when no bind is active.
            ConnectionManager
                .getInstance()
                .unbindService(owner.context, wrapper);
        } catch (IllegalStateException | IllegalArgumentException ignored) {
            // Unbind failures are ignored
        }

        // Phase 4: Reset remote service
        remoteService = null;
    }

    // Service state checks
    @Override
    public final boolean isDisabled() {
        return false;
    }

    public final boolean isConnected() {
        checkInitialized();
        ensureStarted();
        // Connection state depends only on holding a RemoteService, not on the ServiceClient's own
        // connection state.
        return remoteService != null;
    }

    public final boolean isVersionSupported() {
        checkInitialized();
        ensureStarted();

        // Only the ServiceClient route is version-gated; on the local-service route this always
        // returns true.
        if (resolveServiceAvailability()) {
            int serviceVersion = owner.getUtils().getServiceVersion();
            Integer minVersion = (Integer) Constants.longSpec.resolve(null);
            // The minimum is cast to Integer. For example, with a minimum of 10, service version 9
            // gives false and version 10 gives true.
            return serviceVersion >= minVersion.intValue();
        }
        return true;
    }

    public final boolean hasAppContext() {
        Objects.requireNonNull(owner);
        // Always true when owner is non-null; otherwise requireNonNull throws
        // NullPointerException.
        return true;
    }

    // Service availability check
    public final boolean resolveServiceAvailability() {
        checkInitialized();
        ensureStarted();

        // Computed only while the cache is empty; later calls return the cached value without
        // touching preferences.
        if (serviceAvailable == null) {
            // Check dynamic flag
            checkInitialized();
            ensureStarted();

            Boolean dynamicFlag = null;
            PreferencesStore preferenceHelper = owner.getEventStore();
            preferenceHelper.checkInitialized();

            // Reads the answer persisted by an earlier run, if one exists.
            if (preferenceHelper.getPreferences()
                .contains(XorStrings.decodeXor("", ""))) {
                dynamicFlag = preferenceHelper.getPreferences()
                    .getBoolean(
                        XorStrings.decodeXor(
                            "",
                            ""
                        ),
                        false
                    );
            }

            // Check explicit flag
            boolean explicitFlag = false;
            // Whether the resolved flag is written back to preferences
            boolean persistFlag = true;
            // A stored true is used without rechecking; a stored false, or no stored value, leads
            // to a fresh check.
            if (dynamicFlag == null || !dynamicFlag) {
                Objects.requireNonNull(owner);
                AppMetadata appMetadata = owner.getUserStore();
                appMetadata.ensureStarted();

                // clientMode 1 skips the compatibility check and selects the ServiceClient route
                // outright, persisting true.
                if (appMetadata.clientMode != 1) {
                    owner.getLogger()
                        .verbose.log(XorStrings.decodeXor("", ""));

                    // Check compatibility
                    ComponentBase serviceUtils = owner.getUtils();

                    ErrorResolverBase errorResolver =
                        ErrorResolverBase.INSTANCE;
                    Context appContext = serviceUtils.owner.context;
                    // The resolver's status code decides the route: only codes 0 and 18 give true
                    // directly, and code 2 can give true as traced below.
                    int compatibilityCheck =
                        errorResolver.resolveErrorCode(
                            appContext,
                            12451000
                        );
                    switch (compatibilityCheck) {
                        // Code 1 gives false, and that false is persisted.
                        case 1:
                            owner.getLogger()
                                .verbose.log(XorStrings.decodeXor("", ""));
                            break;
                        // Codes 3 and 9, like unknown codes, give false without persisting it, so
                        // a later process checks again.
                        case 3:
                            owner.getLogger()
                                .warn.log(XorStrings.decodeXor("", ""));
                            persistFlag = false;
                            break;
                        case 2:
                            owner.getLogger()
                                .info.log(XorStrings.decodeXor("", ""));

                            // With no stored flag, version 17443 gives true, not persisted; with a
                            // stored false it gives false; version 17442 gives false, persisted.
                            if (owner.getUtils().getServiceVersion() >= 17443) {
                                explicitFlag = dynamicFlag == null;
                                persistFlag = false;
                            }
                            break;
                        case 0:
                            owner.getLogger()
                                .verbose.log(XorStrings.decodeXor("", ""));
                            explicitFlag = true;
                            break;
                        case 18:
                            owner.getLogger()
                                .warn.log(XorStrings.decodeXor("", ""));
                            explicitFlag = true;
                            break;
                        case 9:
                            owner.getLogger()
                                .warn.log(XorStrings.decodeXor("", ""));
                            persistFlag = false;
                            break;
                        default:
                            owner.getLogger()
                                .warn.logWith(XorStrings.decodeXor("", ""), compatibilityCheck);
                            persistFlag = false;
                            break;
                    }
                } else {
                    explicitFlag = true;
                }

                // Update dynamic flag if needed
                if (!explicitFlag && owner.configStore.isLocalServiceDisabled()) {
                    owner.getLogger()
                        .error.log(XorStrings.decodeXor("", ""));
                } else if (persistFlag) {
                    PreferencesStore preferenceHelper1 = owner.getEventStore();
                    preferenceHelper1.checkInitialized();
                    SharedPreferences.Editor editor =
                        preferenceHelper1.getPreferences().edit();
                    // Persists the answer; a stored true lets later processes skip the
                    // compatibility check.
                    editor.putBoolean(XorStrings.decodeXor("", ""), explicitFlag);
                    editor.apply();
                }

                // The freshly computed answer replaces whatever was stored and is what gets
                // cached.
                dynamicFlag = explicitFlag;
            }

            serviceAvailable = dynamicFlag;
        }
        // Unboxing cannot fail here, because the cache was just given a non-null value.
        return serviceAvailable;
    }

    // Get service available
    public final Boolean getServiceAvailable() {
        // Returns null until resolveServiceAvailability has run; calling this never triggers
        // resolution.
        return serviceAvailable;
    }

    // Service communication
    public final AppInfoParcel buildUploadOptions(boolean addPreviousLaunchInfo) {
        Objects.requireNonNull(owner);
        AppMetadata app = owner.getUserStore();

        String appInstanceId = null;
        // Only the true case consults the saved session record; with false, the app info is built
        // with a null id.
        if (addPreviousLaunchInfo) {
            ComponentBase serviceUtils = owner.getLogger();
            PreferencesStore eventStore = serviceUtils.owner.getEventStore();
            if (eventStore.monitoringSample != null) {
                SessionReset sessionReset = serviceUtils.owner.getEventStore().monitoringSample;
                sessionReset.owner.checkInitialized();
                sessionReset.owner.checkInitialized();

                // A missing start time reads as zero; the record is then reset and the difference
                // is taken as zero.
                long storedTime = sessionReset.owner.getPreferences().getLong(sessionReset.startKey, 0L);
                long timeDiff;
                if (storedTime == 0L) {
                    sessionReset.reset();
                    timeDiff = 0L;
                } else {
                    Objects.requireNonNull((LoaderLocale) sessionReset.owner.owner.clock);
                    // The absolute difference treats a start time ahead of the current clock the
                    // same as one behind it.
                    timeDiff = Math.abs(storedTime - System.currentTimeMillis());
                }
                long threshold = sessionReset.minInterval;
                Pair<String, Long> preferenceData = null;

                // With a minInterval of 1000 ms, a 500 ms difference leaves the record untouched,
                // 1500 ms reads and resets it, and 2500 ms only resets it.
                if (timeDiff >= threshold) {
                    if (timeDiff <= threshold + threshold) {
                        String appId = sessionReset.owner.getPreferences().getString(sessionReset.lastKey, null);
                        long lastTimestamp = sessionReset.owner.getPreferences().getLong(sessionReset.firstKey, 0L);
                        sessionReset.reset();

                        // Both stored parts must be present; otherwise the sentinel pair signals
                        // that there is nothing to report.
                        if (appId != null && lastTimestamp > 0L) {
                            preferenceData = new Pair<>(appId, Long.valueOf(lastTimestamp));
                        } else {
                            preferenceData = PreferencesStore.EMPTY_PAIR;
                        }
                    } else {
                        sessionReset.reset();
                    }
                }

                // Compares by identity with the sentinel, so only a pair built from stored data is
                // used.
                if (preferenceData != null && preferenceData != PreferencesStore.EMPTY_PAIR) {
                    String second = String.valueOf(preferenceData.second);
                    String first = (String) preferenceData.first;
                    // The id is the stored timestamp, then the separator, then the stored string.
                    appInstanceId = new StringBuilder(second).append(XorStrings.decodeXor("", "")).append(first).toString();
                }
            }
        }
        // appInstanceId stays null whenever no previous-launch data qualified.
        return app.buildAppInfo(appInstanceId);
    }

    public final void queueEvent(ConditionalEvent payload) {
        checkInitialized();
        ensureStarted();

        // Get event store
        Objects.requireNonNull(owner);
        EventStore eventStore = owner.getSessionStore();

        // Process payload
        MeasurementUtils utils = eventStore.owner.getUtils();
        // The serialized form serves both the size check and the local write.
        byte[] serializedData = utils.marshall(payload);

        boolean isValid;
        // Above 131072 bytes (128 KiB) nothing is written, and the task is told the payload was
        // not buffered.
        if (serializedData.length > 131072) {
            eventStore.owner.getLogger()
                .errorLogger.log(XorStrings.decodeXor("", ""));
            isValid = false;
        } else {
            // Tag 2 matches the ConditionalEvent branch that uploadBatches uses when reading rows
            // back.
            isValid = eventStore.writeEntry(2, serializedData);
        }

        // Create parameters
        ConditionalEvent durationRef = new ConditionalEvent(payload);
        // true attaches the previous-launch id when the session record's time window allows it.
        AppInfoParcel uploadOptions = buildUploadOptions(true);

        // Create task
        ServiceCallTask task = new ServiceCallTask(
            this,
            uploadOptions,
            isValid,
            durationRef,
            payload
        );

        // Queue task
        runWhenConnected(task);
    }

    public final void uploadBatches(
        RemoteService service,
        ParcelBase parcelable,
        AppInfoParcel app
    ) {
        // Starts at 100 so the first pass runs; each pass replaces it with the number of entries
        // read.
        int batchSize = 100;
        int uploadPass = 0;

        checkInitialized();
        ensureStarted();

        // Initialize app context
        hasAppContext();
        Objects.requireNonNull(owner);

        // Main upload loop
        while (uploadPass < 1001 && batchSize == 100) {
            // The counter caps a call at 1001 passes, about 100 100 stored rows.
            uploadPass++;
            ArrayList itemsToSend = new ArrayList();

            // Fetch data batch
            EventStore eventStore = owner.getSessionStore();
            eventStore.checkInitialized();
            List items = null;
            // A disabled store leaves items null, which ends the loop after this pass.
            if (!eventStore.databaseDisabled) {
                ArrayList storedItems = new ArrayList();
                // With no database file there is nothing stored: the batch is empty and the loop
                // ends.
                if (!eventStore.databaseExists()) {
                    items = storedItems;
                } else {
                    // Lock contention backs off 5, 25, 45, 65 and then 85 ms across the five
                    // attempts.
                    int lockRetryDelay = 5;
                    boolean finished = false;
                    for (int attempt = 0; attempt < 5 && !finished; attempt++) {
                        SQLiteDatabase database = null;
                        Cursor cursor = null;
                        try {
                            database = eventStore.getDatabase();
                            // Without a database handle the store is marked disabled, and the pass
                            // ends with no items.
                            if (database == null) {
                                eventStore.databaseDisabled = true;
                                finished = true;
                            } else {
                                // Reading and deleting share one transaction, which is marked
                                // successful only after both have run.
                                database.beginTransaction();
                                String key = XorStrings.decodeXor("", "");

                                // Look up the row id to start reading after
                                Cursor idCursor = null;
                                long lastRowId;
                                try {
                                    // Looks up, by key, the row id to read after; no match leaves
                                    // -1, and the read then starts with no selection.
                                    idCursor = database.query(XorStrings.decodeXor("", ""),
                                        new String[]{XorStrings.decodeXor("", "")},
                                        XorStrings.decodeXor("", ""),
                                        new String[]{key}, null, null,
                                        XorStrings.decodeXor("", ""),
                                        XorStrings.decodeXor("", ""));
                                    if (idCursor.moveToFirst()) {
                                        lastRowId = idCursor.getLong(0);
                                    } else {
                                        lastRowId = -1L;
                                    }
                                } finally {
                                    if (idCursor != null) {
                                        idCursor.close();
                                    }
                                }

                                String selection;
                                String[] selectionArgs;
                                if (lastRowId != -1L) {
                                    selection = XorStrings.decodeXor("", "");
                                    selectionArgs = new String[]{String.valueOf(lastRowId)};
                                } else {
                                    selection = null;
                                    selectionArgs = null;
                                }
                                // Reads at most 100 rows, the same number batchSize compares
                                // against to decide whether another pass is needed.
                                cursor = database.query(XorStrings.decodeXor("", ""),
                                    new String[]{XorStrings.decodeXor("", ""),
                                        XorStrings.decodeXor("", ""),
                                        XorStrings.decodeXor("", "")},
                                    selection, selectionArgs, null, null,
                                    XorStrings.decodeXor("", ""),
                                    Integer.toString(100));

                                // Stays -1 when no rows come back; otherwise it holds the id of
                                // the last row read.
                                long rowId = -1L;
                                while (cursor.moveToNext()) {
                                    rowId = cursor.getLong(0);
                                    int entryType = cursor.getInt(1);
                                    byte[] blob = cursor.getBlob(2);
                                    ParcelBase entry = null;
                                    // Type tags: 0 is Event, 1 is UserPropertyParcel, 2 is
                                    // ConditionalEvent; 3 is warned about and skipped, and any
                                    // other tag is logged as an error and skipped.
                                    if (entryType == 0) {
                                        Parcel parcel = Parcel.obtain();
                                        try {
                                            parcel.unmarshall(blob, 0, blob.length);
                                            parcel.setDataPosition(0);
                                            entry = (Event) Event.CREATOR.createFromParcel(parcel);
                                        } catch (ParcelParser.ParseException e) {
                                            eventStore.owner.getLogger()
                                                .error.log(XorStrings.decodeXor("", ""));
                                        } finally {
                                            parcel.recycle();
                                        }
                                    } else if (entryType == 1) {
                                        Parcel parcel = Parcel.obtain();
                                        try {
                                            parcel.unmarshall(blob, 0, blob.length);
                                            parcel.setDataPosition(0);
                                            entry = (UserPropertyParcel) UserPropertyParcel.CREATOR.createFromParcel(parcel);
                                        } catch (ParcelParser.ParseException e) {
                                            eventStore.owner.getLogger()
                                                .error.log(XorStrings.decodeXor("", ""));
                                        } finally {
                                            parcel.recycle();
                                        }
                                    } else if (entryType == 2) {
                                        Parcel parcel = Parcel.obtain();
                                        try {
                                            parcel.unmarshall(blob, 0, blob.length);
                                            parcel.setDataPosition(0);
                                            entry = (ConditionalEvent) ConditionalEvent.CREATOR.createFromParcel(parcel);
                                        } catch (ParcelParser.ParseException e) {
                                            eventStore.owner.getLogger()
                                                .error.log(XorStrings.decodeXor("", ""));
                                        } finally {
                                            parcel.recycle();
                                        }
                                    } else if (entryType == 3) {
                                        eventStore.owner.getLogger()
                                            .warn.log(XorStrings.decodeXor("", ""));
                                    } else {
                                        eventStore.owner.getLogger()
                                            .error.log(XorStrings.decodeXor("", ""));
                                    }
                                    // rowId has already advanced for skipped rows too, so the
                                    // delete is keyed on the last row read whether or not it
                                    // decoded.
                                    if (entry != null) {
                                        storedItems.add(entry);
                                    }
                                }

                                // Remove the rows that were read
                                if (database.delete(XorStrings.decodeXor("", ""),
                                    XorStrings.decodeXor("", ""),
                                    new String[]{Long.toString(rowId)}) < storedItems.size()) {
                                    // Deleting fewer rows than were decoded is only logged; the
                                    // batch is still committed and returned.
                                    eventStore.owner.getLogger()
                                        .error.log(XorStrings.decodeXor("", ""));
                                }
                                database.setTransactionSuccessful();
                                database.endTransaction();
                                items = storedItems;
                                finished = true;
                            }
                        } catch (SQLiteFullException e) {
                            eventStore.owner.getLogger()
                                .error.logWith(XorStrings.decodeXor("", ""), e);
                            // A full disk marks the store disabled.
                            eventStore.databaseDisabled = true;
                        } catch (SQLiteDatabaseLockedException e) {
                            // A locked database is retried after the current back-off, which then
                            // grows by 20 ms.
                            SystemClock.sleep(lockRetryDelay);
                            lockRetryDelay += 20;
                        } catch (SQLiteException e) {
                            // Ends the open transaction without marking it successful, so the read
                            // and the delete are rolled back.
                            if (database != null && database.inTransaction()) {
                                database.endTransaction();
                            }
                            eventStore.owner.getLogger()
                                .error.logWith(XorStrings.decodeXor("", ""), e);
                            eventStore.databaseDisabled = true;
                        } finally {
                            // Both handles are closed after every attempt; each retry opens a
                            // fresh database through getDatabase.
                            if (cursor != null) {
                                cursor.close();
                            }
                            if (database != null) {
                                database.close();
                            }
                        }
                    }
                    // Every attempt failed, so items stays null and the batch size becomes zero.
                    if (!finished) {
                        eventStore.owner.getLogger()
                            .warn.log(XorStrings.decodeXor("", ""));
                    }
                }
            }

            // Add items to list
            if (items != null) {
                itemsToSend.addAll(items);
                // Fewer than 100 entries means the store is drained, so this is the last pass.
                batchSize = items.size();
            } else {
                batchSize = 0;
            }

            // Add secondary item if needed
            if (parcelable != null && batchSize < 100) {
                itemsToSend.add(parcelable);
            }

            // Process items
            final int listSize = itemsToSend.size();
            // Each entry goes to its matching remote call; a RemoteException is logged for that
            // item and the remaining items are still sent.
            for (int j = 0; j < listSize; j++) {
                ParcelBase item = (ParcelBase) itemsToSend.get(j);
                try {
                    if (item instanceof Event) {
                        service.uploadBatch((Event) item, app);
                    } else if (item instanceof UserPropertyParcel) {
                        service.setUserProperty((UserPropertyParcel) item, app);
                    } else if (item instanceof ConditionalEvent) {
                        service.registerListener((ConditionalEvent) item, app);
                    } else {
                        owner.getLogger().error.log(XorStrings.decodeXor("", ""));
                    }
                } catch (RemoteException e) {
                    owner.getLogger().error.logWith(XorStrings.decodeXor("", ""), e);
                }
            }
        }
    }

    /**
     * Builds app info without the previous-launch id and hands the AtomicReference to a
     * CallbackDispatcher, which runs through runWhenConnected.
     */
    public final void fetchAppInstanceId(AtomicReference callback) {
        checkInitialized();
        ensureStarted();

        // Set the app info parameters
        AppInfoParcel appInfoParcel = buildUploadOptions(false);

        // Create the callback task with app info
        CallbackDispatcher callbackTask = new CallbackDispatcher(
            this,
            callback,
            appInfoParcel,
            4
        );

        // Schedule the task for execution
        runWhenConnected(callbackTask);
    }

    // Called by the client API: buffers a conditional user property and hands it to the service.
    public final void setConditionalProperty(ConditionalEvent property) {
        // Rejects a null property before anything is marshalled.
        Checks.checkNotNull(property);
        // Unlike queueEvent, this requires the caller to be on the worker thread.
        checkOnWorkerThread();
        ensureStarted();
        byte[] bytes = owner.getUtils().marshall(property);
        // Payloads over 128 KiB are not stored locally
        boolean buffered = bytes.length <= 131072 && owner.getSessionStore().insertEvent(2, bytes);
        // As in queueEvent, the task receives both a copy and the original property, together with
        // whether the local insert succeeded.
        runWhenConnected(new ServiceCallTask(this, buildUploadOptions(true), buffered, new ConditionalEvent(property), property));
    }
}
