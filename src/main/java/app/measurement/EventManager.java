/*
 * Gathers analytics events, user properties, conditional properties and consent changes, then
 * checks them, adds data to them and passes them to the measurement system's executor and upload
 * client. Public entry points such as logEvent, logInternalEvent and logUserPropertyEvent copy
 * their input and queue tasks on the executor. processEvent and logUserProperty check consent and
 * measurement state, marshal the data into a Parcel and store it in the session store when it fits
 * in 128 KiB. They then queue an upload through runWhenConnected. Consent changes are merged under
 * the shared lock in setConsent, then persisted in applyConsent once priority and timestamp checks
 * pass.
 */
package app.measurement;

import app.util.XorStrings;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.FeatureGate;
import app.analytics.FlagChecker;
import app.analytics.ServiceCallback;
import app.analytics.UploadCallback;
import app.analytics.ValidatorHolder;
import app.analytics.ViewUtils;
import app.connection.GenericTask;
import app.connection.TaskRunnable;
import tasks.MemberRunnable;
import app.service.remote.Checks;
import app.support.AppUtils;
import app.text.TextChecks;

/**
 * Subclass of TimedOperation, which supplies appContext along with the verifyReady and
 * ensureStarted guards called at the top of most methods here.
 */
public final class EventManager extends TimedOperation {
    /**
     * When non-null, processEvent sends events that have defaults added and no reserved prefix to
     * this callback's receiver instead of storing them; setRemoteService accepts at most one
     * distinct non-null instance.
     */
    public UploadCallback remoteService;
    /**
     * Built in the constructor from the same measurement system passed to the base class.
     */
    public final DeepLinkRecorder measurementHelper;
    /**
     * Set to true before the first reflective class load in processEvent, so that load is tried
     * only once, even when the class is missing or the call throws.
     */
    public boolean dynamiteLoaded;
    /**
     * Copy-on-write set, so processEvent can iterate it while other threads add or remove
     * listeners; each listener gets its own Bundle copy.
     */
    public final Set listeners;
    /**
     * Read by getAppInstanceId and set to null in setConsent whenever accepted new settings add a
     * denial.
     */
    public final AtomicReference appInstanceId;
    // Another name its callers use for appInstanceId.
    public final AtomicReference appInstanceIdRef;
    /**
     * Monitor that keeps the read, compare and replace of consentState and consentPriority in
     * setConsent atomic across threads.
     */
    public final Object lock;
    /**
     * Starts with both settings null; each accepted setConsent replaces it with the union of the
     * incoming settings and the current ones.
     */
    public ConsentSettings consentState;
    /**
     * Priority of the last consent accepted in memory, starting at 100; an incoming priority is
     * accepted only when ConsentSettings.isAtMost(incoming, this) holds.
     */
    public int consentPriority;
    /**
     * Timestamp of the last consent persisted by applyConsent, -1 until the first one, so any
     * non-negative timestamp is newer at first.
     */
    public long consentTimestamp;
    /**
     * Priority of the last consent persisted by applyConsent, kept apart from consentPriority,
     * which tracks in-memory acceptance.
     */
    public int currentPriority;
    /**
     * Only read here when unregistering from the Application.
     */
    public ActivityLifecycleTracker lifecycleCallbacks;
    /**
     * Each accepted setConsent takes the next value (0, 1, 2, ...) and passes it to the task it
     * schedules.
     */
    public final AtomicLong eventIdCounter;
    /**
     * True at construction; recordAppVersion clears it, and resetAnalyticsData sets it to the
     * opposite of the consent state at reset time.
     */
    public boolean sessionStarted;
    /**
     * Passed as the callback target to dispatchCallback whenever a name or value fails validation.
     */
    public final ConfigMarker eventSender;

    /**
     * The constructor only sets up state; nothing is logged or queued until a caller invokes a
     * method.
     */
    public EventManager(final MeasurementSystem gmpAppContext) {
        super(gmpAppContext);
        this.listeners = new CopyOnWriteArraySet();
        this.sessionStarted = true;
        this.eventSender = new MemberRunnable(this, 6);
        this.appInstanceId = new AtomicReference();
        // Both fields hold the same AtomicReference, so a set through either name is seen through
        // the other.
        this.appInstanceIdRef = this.appInstanceId;
        this.lock = new Object();
        this.consentState = new ConsentSettings(null, null);
        // Consent priority and persisted priority both start at 100, the value that incoming
        // priorities are compared against first.
        this.consentPriority = 100;
        this.consentTimestamp = -1L;
        this.currentPriority = 100;
        this.eventIdCounter = new AtomicLong(0L);
        this.measurementHelper = new DeepLinkRecorder(gmpAppContext);
    }

    @Override
    public final boolean isDisabled() {
        return false;
    }

    /**
     * Replays the stored user property value, then takes one of two paths: when consent is granted
     * and sessionStarted is still true it runs the session start work, otherwise it asks the
     * upload client to run a type 2 service action.
     */
    public final void sendUserIdIfNeeded() {
        this.verifyReady();
        final String storedValue = this.appContext.getEventStore().storedName.getValue();
        // A null stored value skips the replay, so a fresh install goes straight to the session
        // check.
        if (storedValue != null) {
            // When the stored value matches this constant the property is logged with a null
            // value, which clears it; otherwise a numeric flag is logged.
            if (XorStrings.decodeXor("", "").equals(storedValue)) {
                final long currentTimeMillis = System.currentTimeMillis();
                this.logUserProperty(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), null, currentTimeMillis);
            }
            else {
                // Flag is 1L when the stored value equals the comparison constant and 0L
                // otherwise.
                final Long flag = XorStrings.decodeXor("", "").equals(storedValue) ? 1L : 0L;
                final long currentTimeMillis = System.currentTimeMillis();
                this.logUserProperty(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), flag, currentTimeMillis);
            }
        }
        // Both conditions are needed; after recordAppVersion clears sessionStarted, later calls
        // take the service action path until a reset sets it again.
        if (this.appContext.isConsentGranted() && this.sessionStarted) {
            this.appContext.getLogger().infoLog.logMessage(XorStrings.decodeXor("", ""));
            // recordAppVersion runs before the TaskRunnable is queued, so its session record and
            // version check are ordered ahead of that task.
            this.recordAppVersion();
            FlagChecker.check();
            // The main callback runs only when the config store reports a match for primeSpecF.
            if (this.appContext.configStore.checkValueMatches(null, CacheSpecs.primeSpecF)) {
                this.appContext.getTaskStore().mainCallback.execute();
            }
            this.appContext.getExecutor().execute(new TaskRunnable(this, 2));
            return;
        }
        this.appContext.getLogger().infoLog.logMessage(XorStrings.decodeXor("", ""));
        // Fallback path: no session start record, only a type 2 ServiceActionTask built with
        // upload options for the current state.
        final UploadClient uploadClient = this.appContext.getJobStore();
        uploadClient.verifyReady();
        uploadClient.ensureStarted();
        final AppInfoParcel opt = uploadClient.buildUploadOptions(true);
        uploadClient.runWhenConnected(new ServiceActionTask(uploadClient, opt, 2));
    }

    /**
     * Does nothing unless measurement is enabled. Otherwise it may queue an IdentifierTask, stores
     * an empty type 3 record, queues a type 1 service action and clears sessionStarted. It then
     * compares the device's Android release with the one saved in preferences.
     */
    public final void recordAppVersion() {
        this.verifyReady();
        this.ensureStarted();
        if (this.appContext.isMeasurementEnabled()) {
            if (this.appContext.configStore.checkValueMatches(null, CacheSpecs.zPrimedSpec)) {
                final Boolean flag = this.appContext.configStore.readBoolean(XorStrings.decodeXor("", ""));
                // A missing config boolean counts as false, so no IdentifierTask is queued.
                if (flag != null && flag) {
                    this.appContext.getLogger().infoLog.logMessage(XorStrings.decodeXor("", ""));
                    this.appContext.getExecutor().execute(new IdentifierTask(this, 0));
                }
            }
            final UploadClient uploadClient = this.appContext.getJobStore();
            uploadClient.verifyReady();
            uploadClient.ensureStarted();
            final AppInfoParcel opt = uploadClient.buildUploadOptions(true);
            // The empty type 3 record is inserted before the service action is queued, so the
            // record already exists when that action runs.
            uploadClient.appContext.getSessionStore().insertEvent(3, new byte[0]);
            uploadClient.runWhenConnected(new ServiceActionTask(uploadClient, opt, 1));
            // Cleared here so sendUserIdIfNeeded does not repeat session start work until
            // resetAnalyticsData sets the flag again.
            this.sessionStarted = false;
            final PreferencesStore preferencesStore = this.appContext.getEventStore();
            preferencesStore.verifyReady();
            // The release saved on the previous run is read before it is overwritten below, so the
            // comparison uses the old value.
            final String string = preferencesStore.getPreferences().getString(XorStrings.decodeXor("", ""), (String)null);
            preferencesStore.appContext.getSettingsStore().checkInitialized();
            final String release = Build.VERSION.RELEASE;
            // Example: saved "12" and device "13" stores "13"; an empty release string is never
            // saved, so the previous value stays in place.
            if (!TextUtils.isEmpty((CharSequence)release) && !release.equals(string)) {
                final SharedPreferences.Editor edit = preferencesStore.getPreferences().edit();
                edit.putString(XorStrings.decodeXor("", ""), release);
                edit.apply();
            }
            // On first run the saved value is null, so no event is logged; an event is logged only
            // when a prior release exists and differs, carrying the old release in the bundle.
            if (!TextUtils.isEmpty((CharSequence)string)) {
                this.appContext.getSettingsStore().checkInitialized();
                if (!string.equals(release)) {
                    final Bundle bundle = new Bundle();
                    bundle.putString(XorStrings.decodeXor("", ""), string);
                    this.logEventWithDefaults(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), bundle);
                }
            }
        }
    }

    /**
     * Returns whatever the shared reference holds, which is null until something sets it and again
     * after a consent denial.
     */
    public final String getAppInstanceId() {
        return (String) this.appInstanceId.get();
    }

    /**
     * Resets timers, identifiers and stored preference values for a new analytics state,
     * optionally wiping local session data and queueing a type 0 service action, then re-arms
     * sessionStarted based on consent at the time of the call.
     */
    public final void resetAnalyticsData(final long timestamp, final boolean clearData) {
        this.verifyReady();
        this.ensureStarted();
        this.appContext.getLogger().infoLog.logMessage(XorStrings.decodeXor("", ""));
        final MainThreadHandler taskStore = this.appContext.getTaskStore();
        taskStore.verifyReady();
        final MeasurementTimer workerCallback = taskStore.workerCallback;
        // The worker timer is cancelled and both its start and last times are set to 0, so the
        // next engagement interval starts fresh.
        workerCallback.timer.cancel();
        workerCallback.startTimeMs = 0L;
        workerCallback.lastTimeMs = 0L;
        ValidatorHolder.ensureReady();
        // The random id is rotated only when the config store matches primeSpecK.
        if (this.appContext.configStore.checkValueMatches(null, CacheSpecs.primeSpecK)) {
            this.appContext.getUserStore().rotateRandomId();
        }
        // Consent is read once up front, so the analytics flag and sessionStarted below both use
        // the same snapshot.
        final boolean consentGranted = this.appContext.isConsentGranted();
        final PreferencesStore preferencesStore = this.appContext.getEventStore();
        preferencesStore.maxAge.set(timestamp);
        // The client id is cleared only when it currently holds a non-empty value.
        if (!TextUtils.isEmpty((CharSequence)preferencesStore.appContext.getEventStore().clientId.getValue())) {
            preferencesStore.clientId.setValue(null);
        }
        FlagChecker.check();
        if (preferencesStore.appContext.configStore.checkValueMatches(null, CacheSpecs.primeSpecF)) {
            preferencesStore.minimumGap.set(0L);
        }
        preferencesStore.lastAttemptTime.set(0L);
        // When not opted in, analytics is enabled only if consent was not granted at reset time.
        if (!preferencesStore.appContext.configStore.isOptedIn()) {
            preferencesStore.setAnalyticsEnabled(!consentGranted);
        }
        preferencesStore.secondaryId.setValue(null);
        preferencesStore.sampleRate.set(0L);
        // A null bundle clears the stored default parameters that processEvent merges into events.
        preferencesStore.consentStore.saveBundle(null);
        // Only with clearData are the session store rows deleted, and that happens before the
        // service action is queued.
        if (clearData) {
            final UploadClient uploadClient = this.appContext.getJobStore();
            uploadClient.verifyReady();
            uploadClient.ensureStarted();
            final AppInfoParcel opt = uploadClient.buildUploadOptions(false);
            uploadClient.hasAppContext();
            uploadClient.appContext.getSessionStore().clear();
            uploadClient.runWhenConnected(new ServiceActionTask(uploadClient, opt, 0));
        }
        FlagChecker.check();
        if (this.appContext.configStore.checkValueMatches(null, CacheSpecs.primeSpecF)) {
            this.appContext.getTaskStore().mainCallback.execute();
        }
        // Example: when consent is granted the flag becomes false, so sendUserIdIfNeeded will not
        // run session start work; when consent is denied it becomes true.
        this.sessionStarted = !consentGranted;
    }

    /**
     * Checks a user property name and value, reports failures through dispatchCallback and
     * otherwise queues the property via logUserPropertyEvent. With checkName it uses
     * validateOriginName; without it, it runs its own three-step check.
     */
    public final void setUserPropertyInternal(final String origin, final String name, final Object value, final boolean checkName, final long timestamp) {
        int error;
        if (checkName) {
            error = this.appContext.getUtils().validateOriginName(name);
        }
        else {
            final MeasurementUtils utils = this.appContext.getUtils();
            // Error 6 for an invalid name, 15 for a name not allowed by firstTable, and 6 again
            // when it fails the 24-character length check; 0 means the name passed.
            if (utils.isValidParamName(XorStrings.decodeXor("", ""), name)) {
                if (!utils.isAllowedParam(XorStrings.decodeXor("", ""), StringTables.firstTable, null, name)) {
                    error = 15;
                }
                else if (utils.checkValueLength(XorStrings.decodeXor("", ""), 24, name)) {
                    error = 0;
                }
                else {
                    error = 6;
                }
            }
            else {
                error = 6;
            }
        }
        if (error != 0) {
            final MeasurementUtils utils2 = this.appContext.getUtils();
            // Example: a 30-character name that fails the length check reports error 6 with the
            // name truncated to 24 characters and the original length of 30; a null name reports
            // length 0.
            final String truncateString = utils2.truncateString(name, 24, true);
            int length;
            if (name != null) {
                length = name.length();
            }
            else {
                length = 0;
            }
            this.appContext.getUtils().dispatchCallback(this.eventSender, null, error, XorStrings.decodeXor("", ""), truncateString, length);
            return;
        }
        String resolvedOrigin;
        // A null origin is replaced by a default origin constant before anything is logged.
        if ((resolvedOrigin = origin) == null) {
            resolvedOrigin = XorStrings.decodeXor("", "");
        }
        if (value != null) {
            // Value errors come from validateParamValue on the original value, before any
            // coercion.
            final int validateParamValue = this.appContext.getUtils().validateParamValue(name, value);
            if (validateParamValue != 0) {
                final MeasurementUtils utils3 = this.appContext.getUtils();
                final String truncateString2 = utils3.truncateString(name, 24, true);
                int valueLength;
                // Only string-like values report their length in the callback; numbers and other
                // types report 0.
                if (value instanceof String || value instanceof CharSequence) {
                    valueLength = value.toString().length();
                }
                else {
                    valueLength = 0;
                }
                this.appContext.getUtils().dispatchCallback(this.eventSender, null, validateParamValue, XorStrings.decodeXor("", ""), truncateString2, valueLength);
                return;
            }
            final Object coerced = this.appContext.getUtils().coerceValueForKey(name, value);
            // A value that passes validation but coerces to null is dropped without any callback.
            if (coerced != null) {
                this.logUserPropertyEvent(resolvedOrigin, name, timestamp, coerced);
            }
        }
        else {
            // A null value skips validation and is queued as is, which logs the property with no
            // value.
            this.logUserPropertyEvent(resolvedOrigin, name, timestamp, null);
        }
    }

    /**
     * Uses the name-check path (checkName true) and stamps the current wall-clock time.
     */
    public final void setUserAttribute(final Object value) {
        final long currentTimeMillis = System.currentTimeMillis();
        this.setUserPropertyInternal(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), value, true, currentTimeMillis);
    }

    /**
     * Requires a non-empty origin and name. One property name gets special mapping: a non-empty
     * string becomes 1L or 0L with a marker saved in storedName, and the property is renamed. The
     * property is then marshalled and stored only when consent is granted and measurement is
     * enabled.
     */
    public final void logUserProperty(final String origin, final String name, final Object o, final long timestamp) {
        Checks.checkNotEmpty(origin);
        Checks.checkNotEmpty(name);
        this.verifyReady();
        this.ensureStarted();
        String propertyName = name;
        Object value = o;
        if (XorStrings.decodeXor("", "").equals(name)) {
            if (value instanceof String && !TextUtils.isEmpty((CharSequence)(String)value)) {
                // Lowercasing with Locale.ENGLISH keeps the comparison the same on every device
                // locale, for example where the default locale maps "I" to a dotless i.
                if (XorStrings.decodeXor("", "").equals(((String)value).toLowerCase(Locale.ENGLISH))) {
                    value = 1L;
                    this.appContext.getEventStore().storedName.setValue(XorStrings.decodeXor("", ""));
                }
                else {
                    value = 0L;
                    this.appContext.getEventStore().storedName.setValue(XorStrings.decodeXor("pplysXY=\n", ""));
                }
                propertyName = XorStrings.decodeXor("", "");
            }
            else if (value == null) {
                this.appContext.getEventStore().storedName.setValue(XorStrings.decodeXor("", ""));
                propertyName = XorStrings.decodeXor("", "");
            }
        }
        // The storedName update above has already happened when consent is missing; only the
        // property logging is skipped.
        if (!this.appContext.isConsentGranted()) {
            this.appContext.getLogger().verboseLog.logMessage(XorStrings.decodeXor("", ""));
            return;
        }
        if (this.appContext.isMeasurementEnabled()) {
            // The property is built with the possibly renamed name and the possibly mapped value.
            final UserPropertyParcel property = new UserPropertyParcel(propertyName, timestamp, value, origin);
            final UploadClient uploadClient = this.appContext.getJobStore();
            uploadClient.verifyReady();
            uploadClient.ensureStarted();
            uploadClient.hasAppContext();
            final EventStore sessionStore = uploadClient.appContext.getSessionStore();
            // The Parcel is recycled right after marshall, so only the byte array is used
            // afterwards.
            final Parcel parcel = Parcel.obtain();
            EventCreator.writeEvent(property, parcel);
            final byte[] bytes = parcel.marshall();
            parcel.recycle();
            boolean insertEvent;
            // Payloads over 128 KiB are not stored locally
            if (bytes.length > 131072) {
                sessionStore.appContext.getLogger().warnLog.logMessage(XorStrings.decodeXor("", ""));
                insertEvent = false;
            }
            else {
                // User properties are stored with type 1, while events in processEvent use type 0.
                insertEvent = sessionStore.insertEvent(1, bytes);
            }
            final AppInfoParcel opt = uploadClient.buildUploadOptions(true);
            // FlushTask is queued even when the local insert was skipped or failed, and it
            // receives that outcome as a flag.
            uploadClient.runWhenConnected(new FlushTask(uploadClient, opt, insertEvent, property));
        }
    }

    /**
     * Returns right away; the DispatchTask3 in mode 0 carries the origin, name, value and
     * timestamp to the executor thread.
     */
    public final void logUserPropertyEvent(final String origin, final String name, final long timestamp, final Object value) {
        this.appContext.getExecutor().execute(new DispatchTask3(this, origin, name, value, timestamp, 0));
    }

    /**
     * Checks a conditional user property bundle and, if it passes, queues it as a mode 3
     * GenericTask. The input is copied first, so the caller's bundle is never changed, including
     * the key removed here and the timestamp added below.
     */
    public final void setConditionalProperty(final Bundle input, final long timestamp) {
        Checks.checkNotNull(input);
        final Bundle bundle = new Bundle(input);
        // When this key holds a non-empty value an error is logged, and the key is then removed
        // either way.
        if (!TextUtils.isEmpty((CharSequence)bundle.getString(XorStrings.decodeXor("", "")))) {
            this.appContext.getLogger().errorLog.logMessage(XorStrings.decodeXor("", ""));
        }
        bundle.remove(XorStrings.decodeXor("", ""));
        // Each expected key is read with its expected type and default through
        // ViewUtils.getBundleValue.
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), String.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), String.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), String.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), Object.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), String.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), Long.class, 0L);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), String.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), Bundle.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), String.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), Bundle.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), Long.class, 0L);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), String.class, null);
        ViewUtils.getBundleValue(bundle, XorStrings.decodeXor("", ""), Bundle.class, null);
        // Two strings must be non-empty and the value must be non-null, or the Checks calls reject
        // the bundle.
        Checks.checkNotEmpty(bundle.getString(XorStrings.decodeXor("", "")));
        Checks.checkNotEmpty(bundle.getString(XorStrings.decodeXor("", "")));
        Checks.checkNotNull(bundle.get(XorStrings.decodeXor("", "")));
        // The caller's timestamp is written into the copy before validation, so it is present on
        // every bundle that gets queued.
        bundle.putLong(XorStrings.decodeXor("", ""), timestamp);
        final String string = bundle.getString(XorStrings.decodeXor("", ""));
        final Object value = bundle.get(XorStrings.decodeXor("", ""));
        // Name, value and coercion failures are only logged to the data log; unlike
        // setUserPropertyInternal, no callback is sent.
        if (this.appContext.getUtils().validateOriginName(string) != 0) {
            this.appContext.getLogger().dataLog.logWithValue(XorStrings.decodeXor("", ""), this.appContext.dispatcherStore.formatParamName(string));
            return;
        }
        if (this.appContext.getUtils().validateParamValue(string, value) != 0) {
            this.appContext.getLogger().dataLog.logWithTwoValues(XorStrings.decodeXor("", ""), this.appContext.dispatcherStore.formatParamName(string), value);
            return;
        }
        final Object coerced = this.appContext.getUtils().coerceValueForKey(string, value);
        if (coerced == null) {
            this.appContext.getLogger().dataLog.logWithTwoValues(XorStrings.decodeXor("", ""), this.appContext.dispatcherStore.formatParamName(string), value);
            return;
        }
        // The coerced value is written back so the queued bundle carries the normalized form.
        ViewUtils.putBundleValue(bundle, coerced);
        final long triggerTimeout = bundle.getLong(XorStrings.decodeXor("", ""));
        if (!TextUtils.isEmpty((CharSequence)bundle.getString(XorStrings.decodeXor("", "")))) {
            // 15552000000 ms is 180 days; a timeout outside 1 ms to 180 days is rejected, but only
            // when the related string key is non-empty.
            if (triggerTimeout > 15552000000L || triggerTimeout < 1L) {
                this.appContext.getLogger().dataLog.logWithTwoValues(XorStrings.decodeXor("", ""), this.appContext.dispatcherStore.formatParamName(string), triggerTimeout);
                return;
            }
        }
        final long timeToLive = bundle.getLong(XorStrings.decodeXor("", ""));
        // The second duration is always checked against the same 1 ms to 180 days range; for
        // example 0 is rejected and 86400000 (one day) is accepted.
        if (timeToLive <= 15552000000L && timeToLive >= 1L) {
            this.appContext.getExecutor().execute(new GenericTask(this, bundle, 3, null));
            return;
        }
        this.appContext.getLogger().dataLog.logWithTwoValues(XorStrings.decodeXor("", ""), this.appContext.dispatcherStore.formatParamName(string), timeToLive);
    }

    /**
     * Unregisters only when the application context is an Application and callbacks were set;
     * otherwise it does nothing.
     */
    public final void unregisterLifecycleCallbacks() {
        if (this.appContext.context.getApplicationContext() instanceof Application && this.lifecycleCallbacks != null) {
            ((Application)this.appContext.context.getApplicationContext()).unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        }
    }

    /**
     * Saves the measurement setting, optionally in SharedPreferences, then runs sendUserIdIfNeeded
     * when first-run state is set or the setting is an explicit false.
     */
    public final void setMeasurementEnabled(final Boolean enabled, final boolean persist) {
        this.verifyReady();
        this.ensureStarted();
        this.appContext.getLogger().infoLog.logWithValue(XorStrings.decodeXor("", ""), enabled);
        this.appContext.getEventStore().setStoredOptOut(enabled);
        // With persist, a null setting removes the preference key rather than storing a value.
        if (persist) {
            final PreferencesStore preferencesStore = this.appContext.getEventStore();
            preferencesStore.verifyReady();
            final SharedPreferences.Editor edit = preferencesStore.getPreferences().edit();
            if (enabled != null) {
                edit.putBoolean(XorStrings.decodeXor("", ""), enabled);
            }
            else {
                edit.remove(XorStrings.decodeXor("", ""));
            }
            edit.apply();
        }
        this.appContext.getExecutor().stop();
        // Example: firstRun false and enabled true or null returns here; firstRun false and
        // enabled false goes on to sendUserIdIfNeeded, as does any call when firstRun is true.
        if (!this.appContext.firstRun && (enabled == null || enabled)) {
            return;
        }
        this.sendUserIdIfNeeded();
    }

    /**
     * Marks the event as trusted and adds defaults, stamping the current wall-clock time.
     */
    public final void logEvent(final String origin, final String name, final Bundle bundle) {
        this.logEventInternal(origin, name, bundle, true, true, System.currentTimeMillis());
    }

    /**
     * The origin and current time always go into a new wrapper bundle; the name and caller bundle
     * are added only when the name is non-null, and the caller's bundle is stored as given.
     */
    public final void logInternalEvent(final String origin, final String name, final Bundle bundle) {
        final long currentTimeMillis = System.currentTimeMillis();
        Checks.checkNotEmpty(origin);
        final Bundle bundle2 = new Bundle();
        bundle2.putString(XorStrings.decodeXor("", ""), origin);
        bundle2.putLong(XorStrings.decodeXor("", ""), currentTimeMillis);
        if (name != null) {
            bundle2.putString(XorStrings.decodeXor("", ""), name);
            bundle2.putBundle(XorStrings.decodeXor("", ""), bundle);
        }
        this.appContext.getExecutor().execute(new BundleEventTask(this, bundle2, 1));
    }

    /**
     * Routes a named event. Every name except one reserved screen event goes through
     * dispatchEventToListeners. The reserved screen event is checked against the screen tracker
     * under its lock and, if accepted, becomes the tracker's current screen and is queued as a
     * mode 1 DispatchTask3.
     */
    public final void logEventInternal(final String origin, final String name, final Bundle bundle, final boolean trusted, final boolean addDefaults, final long timestamp) {
        Bundle bundle2;
        // A null bundle becomes an empty one, so downstream code can assume a non-null bundle.
        if (bundle == null) {
            bundle2 = new Bundle();
        }
        else {
            bundle2 = bundle;
        }
        final String reservedName = XorStrings.decodeXor("", "");
        // A name equal to the reserved constant, by reference or by value, takes the screen path
        // below.
        if (name != reservedName && (name == null || !name.equals(reservedName))) {
            // Example: with addDefaults true, a remote service set and no reserved prefix,
            // sanitize is false; removing any one of those three conditions makes it true.
            final boolean sanitize = !addDefaults || this.remoteService == null || MeasurementUtils.hasReservedPrefix(name);
            this.dispatchEventToListeners(origin == null ? XorStrings.decodeXor("", "") : origin, name, timestamp, bundle2, addDefaults, sanitize, trusted, null);
            return;
        }
        final ScreenViewTracker tracker = this.appContext.getLifecycleStore();
        String screenName;
        String screenClass;
        // Validation, defaulting and duplicate checks all run under tracker.lock, so two threads
        // cannot both pass the duplicate check for the same screen.
        synchronized (tracker.lock) {
            // When the tracker is not pending, screen events are logged and dropped.
            if (!tracker.pending) {
                tracker.appContext.getLogger().eventLog.logMessage(XorStrings.decodeXor("", ""));
                return;
            }
            screenName = bundle2.getString(XorStrings.decodeXor("", ""));
            if (screenName != null) {
                // Example: an empty screen name (length 0) or one of 101 characters is rejected
                // with its length logged; a missing name (null) is allowed.
                if (screenName.length() <= 0) {
                    tracker.appContext.getLogger().eventLog.logWithValue(XorStrings.decodeXor("", ""), screenName.length());
                    return;
                }
                if (screenName.length() > 100) {
                    tracker.appContext.getLogger().eventLog.logWithValue(XorStrings.decodeXor("", ""), screenName.length());
                    return;
                }
            }
            screenClass = bundle2.getString(XorStrings.decodeXor("", ""));
            if (screenClass != null) {
                if (screenClass.length() <= 0) {
                    tracker.appContext.getLogger().eventLog.logWithValue(XorStrings.decodeXor("", ""), screenClass.length());
                    return;
                }
                if (screenClass.length() > 100) {
                    tracker.appContext.getLogger().eventLog.logWithValue(XorStrings.decodeXor("", ""), screenClass.length());
                    return;
                }
            }
            // A missing screen class falls back to a name derived from the current activity's
            // class, or to a constant when there is no activity.
            if (screenClass == null) {
                final Activity activity = tracker.currentActivity;
                if (activity != null) {
                    screenClass = tracker.getScreenName(activity.getClass(), XorStrings.decodeXor("", ""));
                }
                else {
                    screenClass = XorStrings.decodeXor("", "");
                }
            }
            final TimedEvent current = tracker.currentScreen;
            // The collecting flag is consumed here on the first check, so the duplicate
            // suppression applies to at most one event after the flag is set.
            if (tracker.collecting && current != null) {
                tracker.collecting = false;
                final boolean equalsOrBothNull = AppUtils.equalsOrBothNull(current.origin, screenClass);
                final boolean equalsOrBothNull2 = AppUtils.equalsOrBothNull(current.name, screenName);
                // Both class and name must match the current screen (null equals null) for the
                // event to be dropped as a duplicate.
                if (equalsOrBothNull && equalsOrBothNull2) {
                    tracker.appContext.getLogger().eventLog.logMessage(XorStrings.decodeXor("", ""));
                    return;
                }
            }
        }
        final String loggedName = screenName == null ? XorStrings.decodeXor("", "") : screenName;
        final String loggedClass = screenClass == null ? XorStrings.decodeXor("", "") : screenClass;
        tracker.appContext.getLogger().verboseLog.logWithTwoValues(XorStrings.decodeXor("", ""), loggedName, loggedClass);
        TimedEvent previous;
        // The previous screen becomes the current one if there is one; otherwise the earlier
        // previous screen is kept.
        if (tracker.currentScreen == null) {
            previous = tracker.previousScreen;
        }
        else {
            previous = tracker.currentScreen;
        }
        // Each screen event gets a new unique id from the utilities and uses the caller's
        // timestamp.
        final TimedEvent event = new TimedEvent(screenName, screenClass, tracker.appContext.getUtils().nextUniqueId(), true, timestamp);
        tracker.currentScreen = event;
        tracker.previousScreen = previous;
        tracker.lastEvent = event;
        // Elapsed realtime is taken now, on the calling thread, and handed to the queued task.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        tracker.appContext.getExecutor().execute(new DispatchTask3(tracker, bundle2, event, previous, elapsedRealtime, 1));
    }

    /**
     * Runs processEvent on the calling thread with addDefaults and trusted set; sanitize is true
     * when no remote service is set or the name has a reserved prefix.
     */
    public final void logEventWithTimestamp(final String origin, final String name, final long timestamp, final Bundle bundle) {
        this.verifyReady();
        this.processEvent(origin, name, timestamp, bundle, true, this.remoteService == null || MeasurementUtils.hasReservedPrefix(name), true, null);
    }

    public final void logEventWithDefaults(final String origin, final String name, final Bundle bundle) {
        this.verifyReady();
        // Stamps the current wall-clock time and otherwise behaves exactly like
        // logEventWithTimestamp.
        this.logEventWithTimestamp(origin, name, System.currentTimeMillis(), bundle);
    }

    /**
     * Copies the bundle and nested Bundles one level deep, then queues an EventTask. The appId
     * argument is not passed on; the task gets null.
     */
    public final void dispatchEventToListeners(final String origin, final String name, final long timestamp, Bundle bundle, final boolean addDefaults, final boolean sanitize, final boolean trusted, final String appId) {
        // The Bundle copy constructor is shallow, so Parcelable arrays and Lists below are the
        // caller's own objects and their Bundle elements are replaced in place.
        bundle = new Bundle(bundle);
        // Copy nested bundles so later changes by the caller do not leak in
        for (final String key : bundle.keySet()) {
            final Object value = bundle.get(key);
            if (value instanceof Bundle) {
                bundle.putBundle(key, new Bundle((Bundle)value));
            }
            else if (value instanceof Parcelable[]) {
                final Parcelable[] array = (Parcelable[])value;
                for (int i = 0; i < array.length; ++i) {
                    final Parcelable parcelable = array[i];
                    if (parcelable instanceof Bundle) {
                        array[i] = new Bundle((Bundle)parcelable);
                    }
                }
            }
            else if (value instanceof List) {
                final List list = (List)value;
                for (int index = 0; index < list.size(); ++index) {
                    final Object value2 = list.get(index);
                    if (value2 instanceof Bundle) {
                        list.set(index, new Bundle((Bundle)value2));
                    }
                }
            }
        }
        this.appContext.getExecutor().execute(new EventTask(this, origin, name, timestamp, bundle, addDefaults, sanitize, trusted, null));
    }

    /**
     * Runs the full event pipeline in a fixed order. That order is consent, allow list, a one-time
     * reflective load, defaults, name checks and screen data, then either remote forwarding or,
     * when measurement is enabled, parameter filtering, storage, upload and listener notification.
     * Any check that fails returns early with a log entry or a callback.
     */
    public final void processEvent(final String origin, final String name, final long timestamp, final Bundle bundle, final boolean addDefaults, final boolean sanitize, final boolean trusted, final String appId) {
        Checks.checkNotEmpty(origin);
        Checks.checkNotNull(bundle);
        this.verifyReady();
        this.ensureStarted();
        // Without consent nothing else runs, including the reflective load and the user property
        // side effect.
        if (!this.appContext.isConsentGranted()) {
            this.appContext.getLogger().infoLog.logMessage(XorStrings.decodeXor("", ""));
            return;
        }
        final List blockedEvents = this.appContext.getUserStore().exemptList;
        // When the user store's list is non-null, only names it contains go on; a null list lets
        // every name through.
        if (blockedEvents != null && !blockedEvents.contains(name)) {
            this.appContext.getLogger().infoLog.logWithTwoValues(XorStrings.decodeXor("", ""), name, origin);
            return;
        }
        if (!this.dynamiteLoaded) {
            // The flag is set before trying, so a missing class or a throwing call is not retried
            // on later events.
            this.dynamiteLoaded = true;
            try {
                Class<?> forName;
                // In debug mode the class is loaded by name alone; otherwise it is loaded and
                // initialized through the app's class loader.
                if (!this.appContext.debugMode) {
                    forName = Class.forName(XorStrings.decodeXor("", ""), true, this.appContext.context.getClassLoader());
                }
                else {
                    forName = Class.forName(XorStrings.decodeXor("", ""));
                }
                try {
                    // A static method that takes a Context is invoked with the app context; any
                    // failure is only logged, and event processing continues.
                    forName.getDeclaredMethod(XorStrings.decodeXor("", ""), Context.class).invoke(null, this.appContext.context);
                }
                catch (Exception ex) {
                    this.appContext.getLogger().errorLog.logWithValue(XorStrings.decodeXor("", ""), ex);
                }
            }
            catch (ClassNotFoundException ex2) {
                this.appContext.getLogger().serviceLog.logMessage(XorStrings.decodeXor("", ""));
            }
        }
        // This event with its key also logs a user property stamped with the current time, not the
        // event's timestamp.
        if (XorStrings.decodeXor("", "").equals(name) && bundle.containsKey(XorStrings.decodeXor("", ""))) {
            final String propertyValue = bundle.getString(XorStrings.decodeXor("", ""));
            final long currentTimeMillis = System.currentTimeMillis();
            this.logUserProperty(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), propertyValue, currentTimeMillis);
        }
        // Stored default parameters are merged into the bundle for every event except the first
        // reserved name.
        if (addDefaults && !MeasurementUtils.RESERVED_NAMES[0].equals(name)) {
            this.appContext.getUtils().putAllMissing(bundle, this.appContext.getEventStore().consentStore.getBundle());
        }
        // Untrusted events, except one exempt name, fail with error 2 for an invalid name or one
        // over 40 characters, and error 13 when the tables do not allow the name.
        if (!trusted && !XorStrings.decodeXor("", "").equals(name)) {
            final MeasurementUtils utils = this.appContext.getUtils();
            int error;
            if (utils.isValidParamName(XorStrings.decodeXor("", ""), name)) {
                if (!utils.isAllowedParam(XorStrings.decodeXor("", ""), TableCodec.forwardTable, TableCodec.singleTable, name)) {
                    error = 13;
                }
                else if (utils.checkValueLength(XorStrings.decodeXor("", ""), 40, name)) {
                    error = 0;
                }
                else {
                    error = 2;
                }
            }
            else {
                error = 2;
            }
            if (error != 0) {
                final String describeEvent = this.appContext.dispatcherStore.formatName(name);
                this.appContext.getLogger().errorDetails.logWithValue(XorStrings.decodeXor("", ""), describeEvent);
                final MeasurementUtils utils2 = this.appContext.getUtils();
                // Example: a 45-character untrusted name that is otherwise allowed is reported
                // with error 2, truncated to 40 characters and with length 45.
                final String truncated = utils2.truncateString(name, 40, true);
                int length;
                if (name != null) {
                    length = name.length();
                }
                else {
                    length = 0;
                }
                this.appContext.getUtils().dispatchCallback(this.eventSender, null, error, XorStrings.decodeXor("", ""), truncated, length);
                return;
            }
        }
        final TimedEvent current = this.appContext.getLifecycleStore().getCurrentScreen(false);
        // The current screen is marked active unless the bundle already carries this key.
        if (current != null && !bundle.containsKey(XorStrings.decodeXor("", ""))) {
            current.active = true;
        }
        // Screen details are attached to the bundle; the last argument is true only for events
        // with defaults added that are untrusted.
        MeasurementUtils.putConditionalProperty(current, bundle, addDefaults && !trusted);
        // This origin check decides whether listeners are notified later; it is true for one
        // specific origin.
        boolean equals = XorStrings.decodeXor("", "").equals(origin);
        final boolean hasReservedPrefix = MeasurementUtils.hasReservedPrefix(name);
        // With a remote service set, events that have defaults added and no reserved prefix are
        // sent to the receiver and processing stops, unless the origin matches the constant
        // checked above.
        if (addDefaults && this.remoteService != null && !hasReservedPrefix) {
            if (!equals) {
                final String describeEvent = this.appContext.dispatcherStore.formatName(name);
                final String describeBundle = this.appContext.dispatcherStore.formatBundle(bundle);
                this.appContext.getLogger().infoLog.logWithTwoValues(XorStrings.decodeXor("", ""), describeEvent, describeBundle);
                Checks.checkNotNull(this.remoteService);
                final UploadCallback uploadCallback = this.remoteService;
                try {
                    ((ServiceCallback)uploadCallback.receiver).onEvent(origin, name, bundle, timestamp);
                }
                catch (RemoteException ex3) {
                    final MeasurementSystem serviceContext = ((AppMeasurementDynamiteService)uploadCallback.name).measurementSystem;
                    if (serviceContext != null) {
                        serviceContext.getLogger().errorLog.logWithValue(XorStrings.decodeXor("", ""), ex3);
                    }
                }
                return;
            }
            equals = true;
        }
        // With measurement disabled the event has already passed every check above but is neither
        // stored nor sent to listeners.
        if (this.appContext.isMeasurementEnabled()) {
            final int validateEventName = this.appContext.getUtils().validateEventName(name);
            if (validateEventName != 0) {
                final String describeEvent2 = this.appContext.dispatcherStore.formatName(name);
                this.appContext.getLogger().errorDetails.logWithValue(XorStrings.decodeXor("", ""), describeEvent2);
                final MeasurementUtils utils3 = this.appContext.getUtils();
                final String truncated = utils3.truncateString(name, 40, true);
                int length2;
                if (name != null) {
                    length2 = name.length();
                }
                else {
                    length2 = 0;
                }
                // Unlike the earlier name checks, this callback carries the caller's appId.
                this.appContext.getUtils().dispatchCallback(this.eventSender, appId, validateEventName, XorStrings.decodeXor("", ""), truncated, length2);
                return;
            }
            // These four names are passed to filterParams together with the trusted flag, and
            // filterParams returns the bundle used from here on.
            final List unmodifiableList = Collections.unmodifiableList(Arrays.asList(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")));
            final Bundle bundle2 = this.appContext.getUtils().filterParams(appId, name, bundle, unmodifiableList, trusted);
            if (this.appContext.getLifecycleStore().getCurrentScreen(false) != null && XorStrings.decodeXor("", "").equals(name)) {
                final MeasurementTimer measurementTimer = this.appContext.getTaskStore().workerCallback;
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                // Example: lastTimeMs 10000 and now 13500 adds 3500 to the bundle; lastTimeMs
                // always moves to now, and a non-positive gap adds nothing.
                final long elapsed = elapsedRealtime - measurementTimer.lastTimeMs;
                measurementTimer.lastTimeMs = elapsedRealtime;
                if (elapsed > 0L) {
                    this.appContext.getUtils().incrementLongField(bundle2, elapsed);
                }
            }
            FeatureGate.check();
            // Client id handling runs only when the config store matches primeSpecE.
            if (this.appContext.configStore.checkValueMatches(null, CacheSpecs.primeSpecE)) {
                if (!XorStrings.decodeXor("", "").equals(origin) && XorStrings.decodeXor("", "").equals(name)) {
                    final MeasurementUtils component = this.appContext.getUtils();
                    String trim = bundle2.getString(XorStrings.decodeXor("", ""));
                    // A blank value becomes null and any other value is trimmed, so "  abc " is
                    // stored as "abc" and an all-space value clears the id.
                    if (TextChecks.isBlank(trim)) {
                        trim = null;
                    }
                    else if (trim != null) {
                        trim = trim.trim();
                    }
                    // When the new id equals the stored one (null equal to null), the whole event
                    // is dropped here, not just the id update.
                    if (AppUtils.areEqualNullSafe(trim, component.appContext.getEventStore().clientId.getValue())) {
                        component.appContext.getLogger().infoLog.logMessage(XorStrings.decodeXor("", ""));
                        return;
                    }
                    component.appContext.getEventStore().clientId.setValue(trim);
                }
                else if (XorStrings.decodeXor("", "").equals(name)) {
                    // For the other event name, the stored client id is copied into the parameters
                    // only when it is non-empty.
                    final String value = this.appContext.getUtils().appContext.getEventStore().clientId.getValue();
                    if (!TextUtils.isEmpty((CharSequence)value)) {
                        bundle2.putString(XorStrings.decodeXor("", ""), value);
                    }
                }
            }
            // The list starts with one bundle; the loop below gives any bundle after index 0 a
            // fixed constant name instead of the event name.
            final ArrayList<Bundle> bundles = new ArrayList<Bundle>();
            bundles.add(bundle2);
            // When a gap is configured, the session has expired at this event's timestamp and data
            // collection is on, three user properties are cleared and lastAttemptTime is reset
            // before the event is stored.
            if (this.appContext.getEventStore().minimumGap.get() > 0L && this.appContext.getEventStore().isSessionExpired(timestamp) && this.appContext.getEventStore().dataCollectionEnabled.get()) {
                this.appContext.getLogger().verboseLog.logMessage(XorStrings.decodeXor("", ""));
                final long currentTimeMillis = System.currentTimeMillis();
                this.logUserProperty(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), null, currentTimeMillis);
                final long currentTimeMillis1 = System.currentTimeMillis();
                this.logUserProperty(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), null, currentTimeMillis1);
                final long currentTimeMillis2 = System.currentTimeMillis();
                this.logUserProperty(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), null, currentTimeMillis2);
                this.appContext.getEventStore().lastAttemptTime.set(0L);
            }
            // A value of exactly 1 for this parameter starts the main callback at the event's
            // timestamp before the event is stored.
            if (bundle2.getLong(XorStrings.decodeXor("", ""), 0L) == 1L) {
                this.appContext.getLogger().verboseLog.logMessage(XorStrings.decodeXor("", ""));
                this.appContext.getTaskStore().mainCallback.start(timestamp, true);
            }
            // A sorted copy of the keys fixes the order and keeps the loop off the live key set
            // while values are replaced.
            final ArrayList<String> keys = new ArrayList<String>(bundle2.keySet());
            Collections.sort(keys);
            // Store nested bundles and bundle lists as parcelable arrays
            for (int size = keys.size(), index = 0; index < size; ++index) {
                final String key = keys.get(index);
                if (key != null) {
                    this.appContext.getUtils();
                    final Object value2 = bundle2.get(key);
                    Bundle[] array;
                    if (value2 instanceof Bundle) {
                        array = new Bundle[] { (Bundle)value2 };
                    }
                    else if (value2 instanceof Parcelable[]) {
                        final Parcelable[] array2 = (Parcelable[])value2;
                        // Expects every element of a Parcelable array or ArrayList to be a Bundle,
                        // since both conversions build a Bundle[].
                        array = Arrays.copyOf(array2, array2.length, Bundle[].class);
                    }
                    else if (value2 instanceof ArrayList) {
                        final ArrayList list2 = (ArrayList)value2;
                        array = (Bundle[])list2.toArray(new Bundle[list2.size()]);
                    }
                    else {
                        array = null;
                    }
                    if (array != null) {
                        // Single Bundles, Parcelable arrays and lists of Bundles are all replaced
                        // with Bundle[] so the Parcel holds one form.
                        bundle2.putParcelableArray(key, array);
                    }
                }
            }
            for (int index = 0; index < bundles.size(); ++index) {
                Bundle eventParams = bundles.get(index);
                final String eventName = index != 0 ? XorStrings.decodeXor("", "") : name;
                // The origin is written into each stored bundle, after filtering, so it cannot be
                // removed by it.
                eventParams.putString(XorStrings.decodeXor("", ""), origin);
                if (sanitize) {
                    // Sanitizing returns a new bundle, and that bundle is what gets stored and
                    // sent to listeners.
                    eventParams = this.appContext.getUtils().sanitizeBundle(eventParams);
                }
                final Event event = new Event(eventName, new EventParams2(eventParams), origin, timestamp);
                final UploadClient uploadClient = this.appContext.getJobStore();
                uploadClient.verifyReady();
                uploadClient.ensureStarted();
                uploadClient.hasAppContext();
                final EventStore sessionStore = uploadClient.appContext.getSessionStore();
                final Parcel parcel = Parcel.obtain();
                ConditionalUserPropertyCreator.writeToParcel(event, parcel, 0);
                final byte[] bytes = parcel.marshall();
                parcel.recycle();
                boolean insertEvent;
                // Payloads over 128 KiB are not stored locally
                if (bytes.length > 131072) {
                    sessionStore.appContext.getLogger().warnLog.logMessage(XorStrings.decodeXor("", ""));
                    insertEvent = false;
                }
                else {
                    insertEvent = sessionStore.insertEvent(0, bytes);
                }
                final AppInfoParcel opt = uploadClient.buildUploadOptions(true);
                uploadClient.runWhenConnected(new EventUploadTask(uploadClient, opt, insertEvent, event, appId));
                // Listeners get a fresh copy of the stored parameters and the original name, even
                // for bundles after index 0.
                if (!equals) {
                    for (final EventListener listener : (Set<EventListener>)this.listeners) {
                        listener.onEvent(origin, name, new Bundle(eventParams), timestamp);
                    }
                }
            }
            // Elapsed time is recorded for this event name after storage, matching the earlier
            // engagement update on the same timer.
            if (this.appContext.getLifecycleStore().getCurrentScreen(false) != null && XorStrings.decodeXor("", "").equals(name)) {
                final MainThreadHandler taskStore = this.appContext.getTaskStore();
                final long elapsedRealtime = SystemClock.elapsedRealtime();
                taskStore.workerCallback.recordElapsed(true, true, elapsedRealtime);
            }
        }
    }

    /**
     * Scans consent types in declaration order and stops at the first value that is present,
     * non-null and fails ConsentSettings.parseBoolean. That value is logged as a warning, and
     * setConsent runs anyway with ConsentSettings.fromBundle.
     */
    public final void setConsentFromBundle(final Bundle bundle, final int priority, final long timestamp) {
        this.ensureStarted();
        final ConsentSettings defaultSettings = ConsentSettings.DEFAULT;
        int index = 0;
        String string;
        while (true) {
            final ConsentType[] values = ConsentType.values();
            if (index >= values.length) {
                string = null;
                break;
            }
            final ConsentType consentType = values[index];
            if (bundle.containsKey(consentType.key)) {
                string = bundle.getString(consentType.key);
                if (string != null && ConsentSettings.parseBoolean(string) == null) {
                    break;
                }
            }
            ++index;
        }
        // Only the first bad value is logged; later consent types are not checked after the loop
        // stops.
        if (string != null) {
            this.appContext.getLogger().eventLog.logWithValue(XorStrings.decodeXor("", ""), string);
            this.appContext.getLogger().eventLog.logMessage(XorStrings.decodeXor("", ""));
        }
        this.setConsent(ConsentSettings.fromBundle(bundle), priority, timestamp);
    }

    /**
     * Merges incoming consent under lock when its priority passes isAtMost against the current
     * one, then schedules follow-up work. A newly added denial clears the app instance id and runs
     * a blocking ScheduledUpdateTask; otherwise a ScheduledInsertTask runs.
     */
    public final void setConsent(final ConsentSettings consentSettings, final int priority, final long timestamp) {
        ConsentSettings merged = consentSettings;
        this.ensureStarted();
        // Except at priority -10, settings with neither ad nor analytics storage set are rejected
        // as empty.
        if (priority != -10 && consentSettings.settings.get(ConsentType.AD_STORAGE) == null && consentSettings.settings.get(ConsentType.ANALYTICS_STORAGE) == null) {
            this.appContext.getLogger().eventLog.logMessage(XorStrings.decodeXor("", ""));
            return;
        }
        final ConsentSettings previous;
        final boolean accepted;
        boolean denialAdded = false;
        boolean analyticsGranted = false;
        synchronized (this.lock) {
            previous = this.consentState;
            accepted = ConsentSettings.isAtMost(priority, this.consentPriority);
            if (accepted) {
                denialAdded = consentSettings.containsDenialOf(this.consentState);
                // analyticsGranted marks analytics storage going from not granted to granted,
                // compared against the state before the merge.
                if (consentSettings.isGranted(ConsentType.ANALYTICS_STORAGE) && !this.consentState.isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    analyticsGranted = true;
                }
                merged = consentSettings.unionWith(this.consentState);
                this.consentState = merged;
                this.consentPriority = priority;
            }
        }
        if (!accepted) {
            // On rejection merged is still the incoming settings, so the log shows what was
            // refused.
            this.appContext.getLogger().serviceLog.logWithValue(XorStrings.decodeXor("", ""), merged);
            return;
        }
        // The counter advances only for accepted consent, so rejected calls leave gaps in nothing.
        final long andIncrement = this.eventIdCounter.getAndIncrement();
        if (denialAdded) {
            this.appInstanceId.set(null);
            this.appContext.getExecutor().executeBlocking(new ScheduledUpdateTask(this, merged, timestamp, priority, andIncrement, analyticsGranted, previous));
            return;
        }
        final ScheduledInsertTask scheduledInsertTask = new ScheduledInsertTask(this, merged, priority, andIncrement, analyticsGranted, previous);
        // Example: priority 30 or -10 runs the insert task through executeBlocking; any other
        // priority, such as 100, queues it without waiting.
        if (priority != 30 && priority != -10) {
            this.appContext.getExecutor().execute(scheduledInsertTask);
            return;
        }
        this.appContext.getExecutor().executeBlocking(scheduledInsertTask);
    }

    /**
     * Measurement is enabled when both analytics and ad storage are granted, or when the upload
     * client reports a supported version. On a change from firstRun, the new value is applied
     * through setMeasurementEnabled without persisting it.
     */
    public final void updateConsentEnabled(final ConsentSettings consentSettings) {
        this.verifyReady();
        boolean enabled;
        if ((consentSettings.isGranted(ConsentType.ANALYTICS_STORAGE) && consentSettings.isGranted(ConsentType.AD_STORAGE)) || this.appContext.getJobStore().isVersionSupported()) {
            enabled = true;
        }
        else {
            enabled = false;
        }
        this.appContext.getExecutor().stop();
        if (enabled != this.appContext.firstRun) {
            final MeasurementSystem appContext = this.appContext;
            appContext.getExecutor().stop();
            appContext.firstRun = enabled;
            final PreferencesStore preferencesStore = this.appContext.getEventStore();
            preferencesStore.verifyReady();
            Boolean stored;
            // The stored preference is null when the key is absent; the default true is never used
            // because presence is checked first.
            if (preferencesStore.getPreferences().contains(XorStrings.decodeXor("", ""))) {
                stored = preferencesStore.getPreferences().getBoolean(XorStrings.decodeXor("", ""), true);
            }
            else {
                stored = null;
            }
            // Example: enabled true with a stored explicit false skips setMeasurementEnabled;
            // enabled false always applies it.
            if (!enabled || stored == null || stored) {
                this.setMeasurementEnabled(enabled, false);
            }
        }
    }

    /**
     * Allows clearing with null and setting the same instance again; a different non-null service
     * fails checkState unless none is set.
     */
    public final void setRemoteService(final UploadCallback remoteService) {
        this.verifyReady();
        this.ensureStarted();
        if (remoteService != null) {
            final UploadCallback remoteService2 = this.remoteService;
            if (remoteService != remoteService2) {
                Checks.checkState(remoteService2 == null, XorStrings.decodeXor("", ""));
            }
        }
        this.remoteService = remoteService;
    }

    /**
     * Rotates the random id when analytics or ad storage is granted in the first settings but not
     * in the second, or when hasDenialIn reports a denial for those two types.
     */
    public static void maybeResetOnConsentChange(final EventManager eventManager, final ConsentSettings consentSettings, final ConsentSettings consentSettings2) {
        final ConsentType[] array = { ConsentType.ANALYTICS_STORAGE, ConsentType.AD_STORAGE };
        boolean newlyGranted = false;
        for (int length = array.length, i = 0; i < length; ++i) {
            final ConsentType consentType = array[i];
            if (!consentSettings2.isGranted(consentType) && consentSettings.isGranted(consentType)) {
                newlyGranted = true;
                break;
            }
        }
        final boolean hasDenialIn = consentSettings.hasDenialIn(consentSettings2, ConsentType.ANALYTICS_STORAGE, ConsentType.AD_STORAGE);
        if (!newlyGranted && !hasDenialIn) {
            return;
        }
        eventManager.appContext.getUserStore().rotateRandomId();
    }

    /**
     * Persists consent when its timestamp is newer or the priority check allows it, and when the
     * preferences store accepts the priority. It then updates the in-memory timestamp and
     * priority, optionally clears session data, and queues a type 7 task when the version is
     * supported. It may also ask for the app instance id.
     */
    public static void applyConsent(final EventManager eventManager, final ConsentSettings consentSettings, final int priority, final long consentTimestamp, final boolean clearData, final boolean fetchId) {
        eventManager.verifyReady();
        eventManager.ensureStarted();
        // Both conditions must hold to skip, so an older or equal timestamp is still applied when
        // isAtMost(currentPriority, priority) is false.
        if (consentTimestamp <= eventManager.consentTimestamp && ConsentSettings.isAtMost(eventManager.currentPriority, priority)) {
            eventManager.appContext.getLogger().serviceLog.logWithValue(XorStrings.decodeXor("", ""), consentSettings);
            return;
        }
        final PreferencesStore preferencesStore = eventManager.appContext.getEventStore();
        preferencesStore.verifyReady();
        if (preferencesStore.isInSample(priority)) {
            final SharedPreferences.Editor edit = preferencesStore.getPreferences().edit();
            // The settings are saved as their code string together with the priority through an
            // asynchronous apply.
            final String code = consentSettings.toCode();
            edit.putString(XorStrings.decodeXor("", ""), code);
            edit.putInt(XorStrings.decodeXor("", ""), priority);
            edit.apply();
            eventManager.consentTimestamp = consentTimestamp;
            eventManager.currentPriority = priority;
            final UploadClient uploadClient = eventManager.appContext.getJobStore();
            uploadClient.verifyReady();
            uploadClient.ensureStarted();
            // With clearData the session store is cleared before any new upload task is queued.
            if (clearData) {
                uploadClient.hasAppContext();
                uploadClient.appContext.getSessionStore().clear();
            }
            if (uploadClient.isVersionSupported()) {
                final AppInfoParcel opt = uploadClient.buildUploadOptions(false);
                uploadClient.runWhenConnected(new GenericTask(uploadClient, opt, 7, null));
            }
            if (fetchId) {
                eventManager.appContext.getJobStore().fetchAppInstanceId(new AtomicReference());
            }
            return;
        }
        // When isInSample rejects the priority, nothing is saved and the in-memory timestamp and
        // priority stay as they were.
        final Integer value = priority;
        eventManager.appContext.getLogger().serviceLog.logWithValue(XorStrings.decodeXor("", ""), value);
    }

    // Another name its callers use for logEventWithTimestamp(String, String, long, Bundle).
    public final void logEvent(final String origin, final String name, final long timestamp, final Bundle bundle) {
        // Runs processEvent on the calling thread, unlike the three-argument logEvent, which
        // queues an EventTask.
        logEventWithTimestamp(origin, name, timestamp, bundle);
    }
}
