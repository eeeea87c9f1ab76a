package measurement;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import app.service.remote.Checks;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import tasks.MemberRunnable;
import app.util.XorStrings;

public final class MeasurementController implements TaskManager {
    public final ConfigMarker callback = new MemberRunnable(this, 7);
    public final ServiceHub appContext;
    public final TimeSource appConfig;
    public final UrlResolver config;
    public final NetworkConnectivityCheck analyticsService;
    public final Map consentSettings;
    public final Map appRecords;
    public List pendingEvents;
    public List entries;
    public TimedEvent clientConfig;
    public DisabledFeature cache;
    public SqliteStore database;
    public AlarmJobScheduler scheduler;
    public SyncStore bundler;
    public ServiceOwner scheduler2;
    public long lastRunTime;
    public boolean alarmArmed;

    public final void deleteByAppId(AppRequest request) {
        List copy;
        if (this.pendingEvents != null) {
            copy = new ArrayList();
            this.entries = copy;
            copy.addAll(this.pendingEvents);
        }

        SqliteStore store = this.database;
        verifySyncStore(store);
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

    public final void upsertEvent(ConditionalEvent event, AppRequest request) {
        Checks.checkNotNull(event);
        Checks.checkNotEmpty(event.appId);
        Checks.checkNotNull(event.origin);
        Checks.checkNotNull(event.userProperty);
        Checks.checkNotEmpty(event.userProperty.name);
        this.getExecutor().requireStarted();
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
        verifySyncStore(store);
        store.beginTransaction2();
        try {
            SqliteStore lookupStore = this.database;
            verifySyncStore(lookupStore);
            String appId = copy.appId;
            Checks.checkNotNull(appId);
            ConditionalEvent existing = lookupStore.loadBundle(appId, copy.userProperty.name);
            if (existing != null && !existing.origin.equals(copy.origin)) {
                this.getLogger().warnLogger.logWithThreeValues(XorStrings.decodeXor("", ""), this.appContext.nameFormatter.format(copy.userProperty.name), copy.origin, existing.origin);
            }

            if (existing != null && existing.active) {
                copy.origin = existing.origin;
                copy.timestamp = existing.timestamp;
                copy.timeoutEvent = existing.timeoutEvent;
                copy.triggerName = existing.triggerName;
                copy.triggeredEvent = existing.triggeredEvent;
                copy.active = true;
                UserPropertyParcel property = copy.userProperty;
                copy.userProperty = new UserPropertyParcel(property.name, existing.userProperty.timestamp, property.getValue(), existing.userProperty.origin);
            } else if (TextUtils.isEmpty(copy.triggerName)) {
                // Without a trigger the property takes effect at once
                UserPropertyParcel property = copy.userProperty;
                copy.userProperty = new UserPropertyParcel(property.name, copy.timestamp, property.getValue(), copy.userProperty.origin);
                copy.active = true;
                activatedNow = true;
            }

            if (copy.active) {
                UserPropertyParcel property = copy.userProperty;
                String eventAppId = copy.appId;
                Checks.checkNotNull(eventAppId);
                Object value = property.getValue();
                Checks.checkNotNull(value);
                ParcelSource stored = new ParcelSource(eventAppId, copy.origin, property.name, property.timestamp, value);
                SqliteStore valueStore = this.database;
                verifySyncStore(valueStore);
                LogChannel channel;
                String message;
                Object appIdArg;
                String propertyName;
                Object propertyValue;
                if (valueStore.saveValue(stored)) {
                    channel = this.getLogger().debugLogger;
                    message = XorStrings.decodeXor("", "");
                    appIdArg = copy.appId;
                    propertyName = this.appContext.nameFormatter.format(stored.name);
                    propertyValue = stored.value;
                } else {
                    channel = this.getLogger().errorLogger;
                    message = XorStrings.decodeXor("", "");
                    appIdArg = AppLogger.wrapSensitive(copy.appId);
                    propertyName = this.appContext.nameFormatter.format(stored.name);
                    propertyValue = stored.value;
                }

                channel.logWithThreeValues(message, appIdArg, propertyName, propertyValue);
                if (activatedNow) {
                    Event triggered = copy.triggeredEvent;
                    if (triggered != null) {
                        long timestamp = copy.timestamp;
                        this.handleEvent(new Event(triggered, timestamp), request);
                    }
                }
            }

            SqliteStore recordStore = this.database;
            verifySyncStore(recordStore);
            LogChannel channel;
            String message;
            Object appIdArg;
            String propertyName;
            Object propertyValue;
            if (recordStore.saveRecord(copy)) {
                channel = this.getLogger().debugLogger;
                message = XorStrings.decodeXor("", "");
                appIdArg = copy.appId;
                propertyName = this.appContext.nameFormatter.format(copy.userProperty.name);
                propertyValue = copy.userProperty.getValue();
            } else {
                channel = this.getLogger().errorLogger;
                message = XorStrings.decodeXor("", "");
                appIdArg = AppLogger.wrapSensitive(copy.appId);
                propertyName = this.appContext.nameFormatter.format(copy.userProperty.name);
                propertyValue = copy.userProperty.getValue();
            }

            channel.logWithThreeValues(message, appIdArg, propertyName, propertyValue);
            SqliteStore commitStore = this.database;
            verifySyncStore(commitStore);
            commitStore.markTransactionSuccessful();
        } finally {
            SqliteStore endStore = this.database;
            verifySyncStore(endStore);
            endStore.endTransaction2();
        }
    }

    public final void storeValue(String appId, ConsentSettings settings) {
        this.getExecutor().requireStarted();
        this.requireStarted();
        this.consentSettings.put(appId, settings);
        SqliteStore store = this.database;
        verifySyncStore(store);
        Checks.checkNotNull(appId);
        store.checkWorkerThread();
        store.checkInitialized();
        ContentValues values = new ContentValues();
        values.put(XorStrings.decodeXor("", ""), appId);
        values.put(XorStrings.decodeXor("", ""), settings.toCode());
        try {
            if (store.writableDatabase().insertWithOnConflict(XorStrings.decodeXor("", ""), null, values, 5) == -1L) {
                store.appHub.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId));
            }
            return;
        } catch (SQLiteException e) {
            store.appHub.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), AppLogger.wrapSensitive(appId), e);
            return;
        }
    }

    public final void storeUserProperty(UserPropertyParcel property, AppRequest request) {
        this.getExecutor().requireStarted();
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
            int length = propertyName != null ? propertyName.length() : 0;
            this.getMeasurementUtils().putErrorDetails(this.callback, request.appId, nameError, XorStrings.decodeXor("", ""), truncated, length);
            return;
        }

        int valueError = utils.validateParamValue(name, property.getValue());
        if (valueError != 0) {
            MeasurementUtils valueUtils = this.getMeasurementUtils();
            String propertyName = property.name;
            this.getFeatures();
            String truncated = valueUtils.truncateString(propertyName, 24, true);
            Object value = property.getValue();
            int length = value != null && (value instanceof String || value instanceof CharSequence) ? value.toString().length() : 0;
            this.getMeasurementUtils().putErrorDetails(this.callback, request.appId, valueError, XorStrings.decodeXor("", ""), truncated, length);
            return;
        }

        Object value = this.getMeasurementUtils().coerceValueForKey(property.name, property.getValue());
        if (value == null) {
            return;
        }

        String propertyName = property.name;
        if (XorStrings.decodeXor("", "").equals(propertyName)) {
            long timestamp = property.timestamp;
            String origin = property.origin;
            String appId = request.appId;
            Checks.checkNotNull(appId);
            SqliteStore store = this.database;
            verifySyncStore(store);
            ParcelSource stored = store.loadValue(appId, XorStrings.decodeXor("", ""));
            Object storedValue;
            long count;
            if (stored != null && (storedValue = stored.value) instanceof Long) {
                count = (Long) storedValue;
            } else {
                if (stored != null) {
                    this.getLogger().warnLogger.logMessage(XorStrings.decodeXor("", ""), stored.value);
                }

                SqliteStore statsStore = this.database;
                verifySyncStore(statsStore);
                RowStats stats = statsStore.loadSummary(appId, XorStrings.decodeXor("", ""));
                if (stats != null) {
                    count = stats.timestamp;
                    LogChannel verbose = this.getLogger().verboseLogger;
                    Long boxedCount = count;
                    verbose.logMessage(XorStrings.decodeXor("", ""), boxedCount);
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
        ParcelSource stored = new ParcelSource(appId, origin, property.name, property.timestamp, value);
        LogChannel verbose = this.getLogger().verboseLogger;
        String formatted = this.appContext.nameFormatter.format(stored.name);
        verbose.logWithTwoValues(XorStrings.decodeXor("", ""), formatted, value);

        SqliteStore store = this.database;
        verifySyncStore(store);
        store.beginTransaction2();
        try {
            if (XorStrings.decodeXor("", "").equals(stored.name)) {
                SqliteStore lookupStore = this.database;
                verifySyncStore(lookupStore);
                ParcelSource existing = lookupStore.loadValue(request.appId, XorStrings.decodeXor("", ""));
                if (existing != null && !stored.value.equals(existing.value)) {
                    SqliteStore deleteStore = this.database;
                    verifySyncStore(deleteStore);
                    deleteStore.deleteValue(request.appId, XorStrings.decodeXor("", ""));
                }
            }

            this.upsertAppRecord(request);

            SqliteStore saveStore = this.database;
            verifySyncStore(saveStore);
            boolean saved = saveStore.saveValue(stored);

            SqliteStore commitStore = this.database;
            verifySyncStore(commitStore);
            commitStore.markTransactionSuccessful();
            if (!saved) {
                this.getLogger().errorLogger.logWithTwoValues(XorStrings.decodeXor("", ""), this.appContext.nameFormatter.format(stored.name), stored.value);
                this.getMeasurementUtils().putErrorDetails(this.callback, request.appId, 9, null, null, 0);
            }
        } finally {
            SqliteStore endStore = this.database;
            verifySyncStore(endStore);
            endStore.endTransaction2();
        }
    }

}
