/*
 * Process-wide coordinator that keeps one ClientConnectionHandler per ApiKey and does its work on
 * a single Looper. Public methods and other threads post numbered messages to the handler, and
 * handleMessage dispatches them: registering clients, queuing API calls, failing pending calls
 * after connection errors, feature-retry timeouts, idle disconnects and telemetry batching.
 * getInstance builds the singleton lazily under lock on ConnectionManager's handler thread. A
 * connection failure first goes to tryStartResolution, which may post a resolution notification;
 * if it does not, message 5 fails the pending calls of the matching handler. Telemetry records
 * arrive on message 18 and collect in pendingTelemetry until message 17 flushes them.
 */
package app.connection;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

import api.core.GoogleApi;
import api.core.UnsupportedFeatureException;
import app.availability.Feature;
import app.availability.PlayServicesAvailability;
import app.availability.PlayServicesUtil;
import app.compat.PackageInfoProvider;
import app.service.remote.Checks;
import app.service.remote.ConfigHolder;
import app.service.remote.ConnectionDetails;
import app.service.remote.ConnectionList;
import app.service.remote.ConnectionOptions;
import app.service.remote.FlagsProvider;
import app.service.remote.LoggerOptions;
import app.service.remote.Preconditions;
import app.service.remote.TelemetryLogger;
import app.service.remote.ConnectionManager;
import app.util.XorStrings;
import androidx.collection.ArraySet;
import app.device.ChannelSupport;
import app.device.FeatureChecks;
import osutil.CallbackHandler;
import app.analytics.PendingIntentFlags;
import app.service.ServiceRegistry;

public class GoogleApiManager implements Handler.Callback {
    /**
     * Singleton created by getInstance; reads and writes happen while holding lock.
     */
    @GuardedBy("lock")
    public static GoogleApiManager instance;
    /**
     * Status with code 4 given to a task that messages 4, 8 and 13 reject because its sequence
     * number does not match.
     */
    public static final Status failureStatus = new Status(4,
            XorStrings.decodeXor("", ""));
    public static final Status cancelStatus = new Status(4,
            XorStrings.decodeXor("", ""));
    /**
     * Monitor guarding instance, pendingResult and pendingKeys.
     */
    public static final Object lock = new Object();
    /**
     * Telemetry batch being accumulated by message 18, or null when nothing is pending;
     * flushTelemetry sends it and resets it to null.
     */
    public ConnectionList pendingTelemetry;
    /**
     * Created lazily as a ServiceRegistry the first time a batch is sent, either in flushTelemetry
     * or in message 18.
     */
    public TelemetryLogger telemetryLogger;
    /**
     * Delay before message 12 asks a client to disconnect. Message 1 sets it to 10000 ms for true
     * and 300000 ms for false; message 6 may set it to 300000 ms.
     */
    public long receiveDelayMs = 10000L;
    /**
     * While true, isTelemetryEnabled returns false; message 19 clears it.
     */
    public boolean telemetryPaused = false;
    /**
     * Starts at 1. currentSeqNumber starts at 0 and is compared with ApiCallRequest.seqNumber for
     * handlers that require sign-in.
     */
    public final AtomicInteger nextSeqNumber;
    public final AtomicInteger currentSeqNumber;
    /**
     * One handler per ApiKey. registerApi adds entries and message 10 removes them; a concurrent
     * map with concurrency level 1 and initial capacity 5.
     */
    public final Map<ApiKey<?>, ClientConnectionHandler<?>> clientsByKey;
    @GuardedBy("lock")
    public ResolutionFragment pendingResult;
    @GuardedBy("lock")
    public final Set<ApiKey<?>> pendingKeys;
    /**
     * Keys whose handler reported isSignInRequired when registered; message 10 removes and resets
     * these handlers.
     */
    public final Set<ApiKey<?>> restrictedKeys;
    /**
     * Starts true and is set to false when FeatureChecks.cachedResult is true.
     */
    public volatile boolean enabled;
    public final Context context;
    @NotOnlyInitialized
    public final Handler handler;
    public final PlayServicesAvailability availability;
    /**
     * Its pendingResults entry at key 203400000 decides part of isTelemetryEnabled.
     */
    public final FlagsProvider clientTracker;

    public GoogleApiManager(Context context, Looper looper, PlayServicesAvailability availability) {
        boolean hasFeature = true;
        nextSeqNumber = new AtomicInteger(1);
        currentSeqNumber = new AtomicInteger(0);
        clientsByKey = new ConcurrentHashMap<>(5, 0.75F, 1);
        pendingResult = null;
        pendingKeys = new ArraySet<>(0);
        restrictedKeys = new ArraySet<>(0);
        enabled = true;
        this.context = context;
        handler = new CallbackHandler(looper, this);
        this.availability = availability;
        clientTracker = new FlagsProvider(availability);
        PackageManager packageManager = context.getPackageManager();
        // The feature lookup is done once and cached for the whole process.
        if (FeatureChecks.cachedResult == null) {
            // True only when ChannelSupport reports support and the package manager has the
            // checked system feature; otherwise false.
            FeatureChecks.cachedResult = !ChannelSupport.isSupported()
                    || !packageManager.hasSystemFeature(XorStrings.decodeXor("",
                    "")) ? false : hasFeature;
        }
        if (FeatureChecks.cachedResult) {
            enabled = false;
        }
        // Message 6 runs the Application lifecycle and background-state setup on the looper after
        // construction finishes.
        handler.sendMessage(handler.obtainMessage(6));
    }

    /**
     * Wraps a failed connection in a Status with codes 1 and 17. The message names the API and the
     * result, and the Status carries the result's resolution PendingIntent so a caller can start
     * it.
     */
    public static Status buildErrorStatus(ApiKey<?> key, ConnectionResult result) {
        String apiName = key.api.name;
        String resultText = String.valueOf(result);
        // Capacity is only a sizing hint. For example, a 5-character API name and a 40-character
        // result text give 5 + 63 + 40 = 108.
        int capacity = String.valueOf(apiName).length() + 63 + resultText.length();
        String message = new StringBuilder(capacity).append(XorStrings.decodeXor("", "")).append(apiName)
                .append(XorStrings.decodeXor("",
                "")).append(resultText).toString();
        PendingIntent resolution = result.resolution;
        return new Status(1, 17, message, resolution, result);
    }

    /**
     * Double-checked creation under lock. The manager keeps the application context rather than
     * the caller's context, and runs on ConnectionManager's shared handler thread.
     */
    public static GoogleApiManager getInstance(Context context) {
        GoogleApiManager result;
        synchronized (lock) {
            if (GoogleApiManager.instance == null) {
                Looper looper = ConnectionManager.getHandlerThread().getLooper();
                GoogleApiManager.instance = new GoogleApiManager(context.getApplicationContext(), looper, PlayServicesAvailability.INSTANCE2);
            }
            result = GoogleApiManager.instance;
        }
        return result;
    }

    /**
     * Telemetry is off while paused, or when config options exist with flagB false. Otherwise it
     * is on only if the tracker value at 203400000 is absent (-1) or 0; a value of 2, for example,
     * turns it off.
     */
    public final boolean isTelemetryEnabled() {
        if (telemetryPaused) {
            return false;
        }
        ConnectionOptions options = ConfigHolder.getInstance().options;
        if (options != null && !options.flagB) {
            return false;
        }
        int flag = clientTracker.pendingResults.get(203400000, -1);
        return flag == -1 || flag == 0;
    }

    /**
     * Returns true only when an error notification was posted. Nothing is shown when the package
     * is restricted, or when neither the result nor availability supplies a PendingIntent. The
     * resolution is wrapped in a GoogleApiActivity intent; 0x8000000 is
     * PendingIntent.FLAG_UPDATE_CURRENT, combined with the shared flags.
     */
    public final boolean tryStartResolution(ConnectionResult result, int requestCode) {
        PlayServicesAvailability availability = this.availability;
        Context context = this.context;
        Objects.requireNonNull(availability);
        boolean restricted = PackageInfoProvider.forContext(context).isRestricted();
        boolean shown = false;
        if (!restricted) {
            PendingIntent resolution;
            if (result.hasResolution()) {
                resolution = result.resolution;
            } else {
                resolution = availability.getErrorPendingIntent(context, result.errorCode, 0, null);
            }
            if (resolution != null) {
                availability.showErrorNotification(context, result.errorCode, null,
                        PendingIntent.getActivity(context, 0, GoogleApiActivity.newIntent(context, resolution, requestCode, true), PendingIntentFlags.pendingIntentFlags | 0x8000000));
                shown = true;
            }
        }
        return shown;
    }

    /** Lets the helper resolve the connection failures of its APIs (tryForwardResolution). */
    public final void register(ErrorDialogHelper helper) {
        // Switching to a different helper drops the previous helper's keys. Registering the same
        // helper again only adds its keys to the set.
        synchronized (lock) {
            if (pendingResult != helper) {
                pendingResult = helper;
                pendingKeys.clear();
            }
            pendingKeys.addAll(helper.apiKeys);
        }
    }

    /**
     * Has no effect unless the given helper is the current one, so a stale helper cannot clear a
     * newer registration.
     */
    public final void unregister(ErrorDialogHelper helper) {
        synchronized (lock) {
            if (pendingResult == helper) {
                pendingResult = null;
                pendingKeys.clear();
            }
        }
    }

    /**
     * Reuses the existing handler for the key, or creates and stores one. A sign-in-required
     * handler's key goes into restrictedKeys. connect is called every time, including on an
     * existing handler.
     */
    public final ClientConnectionHandler<?> registerApi(GoogleApi<?> api) {
        ApiKey<?> key = api.apiKey;
        ClientConnectionHandler connectionHandler = clientsByKey.get(key);
        if (connectionHandler == null) {
            connectionHandler = new ClientConnectionHandler<>(this, api);
            clientsByKey.put(key, connectionHandler);
        }
        if (connectionHandler.isSignInRequired()) {
            restrictedKeys.add(key);
        }
        connectionHandler.connect();
        return connectionHandler;
    }

    /**
     * A batch is sent when its statusCode is positive or telemetry is enabled. pendingTelemetry is
     * cleared in both cases, so a batch that is not sent is dropped.
     */
    public final void flushTelemetry() {
        ConnectionList pending = pendingTelemetry;
        if (pending != null) {
            if (pending.statusCode > 0 || isTelemetryEnabled()) {
                if (telemetryLogger == null) {
                    Context context = this.context;
                    LoggerOptions options = LoggerOptions.DEFAULT;
                    telemetryLogger = new ServiceRegistry(context, options);
                }
                ((ServiceRegistry) telemetryLogger).log(pending);
            }
            pendingTelemetry = null;
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        int what = message.what;
        int index = 0;
        long backgroundDelayMs = 300000L;
        switch (what) {
            case 1:
                // message.obj is a Boolean: true selects 10000 ms, false selects 300000 ms. Old
                // message-12 timers are removed first so each key keeps exactly one pending idle
                // timer at the new delay.
                receiveDelayMs = true == ((Boolean) message.obj).booleanValue() ? 10000L : backgroundDelayMs;
                this.handler.removeMessages(12);
                for (ApiKey<?> key : clientsByKey.keySet()) {
                    Handler handler = this.handler;
                    handler.sendMessageDelayed(handler.obtainMessage(12, key), receiveDelayMs);
                }
                break;
            case 2:
                {
                    Objects.requireNonNull((AvailabilityRequest) message.obj);
                    throw null;
                }
            // Clears every handler's last result and reconnects it.
            case 3:
                for (ClientConnectionHandler<?> connectionHandler : clientsByKey.values()) {
                    connectionHandler.clearLastResult();
                    connectionHandler.connect();
                }
                break;
            // Creates the handler if the key is unknown. For a sign-in-required handler, a request
            // whose seqNumber differs from currentSeqNumber fails with failureStatus and the
            // handler is reset; for example, current 0 against request 1 fails. Otherwise the call
            // is queued.
            case 4:
            case 8:
            case 13:
                {
                    ApiCallRequest request = (ApiCallRequest) message.obj;
                    ClientConnectionHandler connectionHandler = clientsByKey.get(request.apiClient.apiKey);
                    if (connectionHandler == null) {
                        connectionHandler = registerApi(request.apiClient);
                    }
                    if (connectionHandler.isSignInRequired() && this.currentSeqNumber.get() != request.seqNumber) {
                        request.task.onStatus(failureStatus);
                        connectionHandler.reset();
                        break;
                    }
                    connectionHandler.enqueue(request.task);
                    break;
                }
            case 5:
                {
                    // arg1 is matched against each handler's featureIndex. The do/while leaves
                    // connectionHandler null when no handler matches.
                    int handlerId = message.arg1;
                    ConnectionResult result = (ConnectionResult) message.obj;
                    Iterator iterator = clientsByKey.values().iterator();
                    ClientConnectionHandler connectionHandler;
                    do {
                        if (!iterator.hasNext()) {
                            connectionHandler = null;
                            break;
                        }
                        connectionHandler = (ClientConnectionHandler) iterator.next();
                    } while (connectionHandler.featureIndex != handlerId);
                    if (connectionHandler != null) {
                        // Error code 13 gets a status with code 17 built from the code name and
                        // the result's own errorMessage. Every other code uses buildErrorStatus.
                        if (result.errorCode == 13) {
                            PlayServicesAvailability availability = this.availability;
                            int errorCode = result.errorCode;
                            Objects.requireNonNull(availability);
                            int minimumVersion = PlayServicesUtil.minimumVersionCode;
                            String errorText = ConnectionResult.codeName(errorCode);
                            String errorMessage = result.errorMessage;
                            int capacity = String.valueOf(errorText).length() + 69 + String.valueOf(errorMessage).length();
                            String text = new StringBuilder(capacity)
                                    .append(XorStrings.decodeXor("",
                                    "")).append(errorText).append(XorStrings.decodeXor("", "")).append(errorMessage)
                                    .toString();
                            Status status = new Status(17, text);
                            Checks.checkLooper(connectionHandler.manager.handler);
                            connectionHandler.failPending(status, null, false);
                            break;
                        }
                        Status status = buildErrorStatus(connectionHandler.apiKey, result);
                        Checks.checkLooper(connectionHandler.manager.handler);
                        connectionHandler.failPending(status, null, false);
                        break;
                    }
                    // No handler has this id, so the failure is only logged with the id and a
                    // stack trace.
                    StringBuilder builder = new StringBuilder(76)
                            .append(XorStrings.decodeXor("", ""))
                            .append(handlerId)
                            .append(XorStrings.decodeXor("", ""));
                    Exception e = new Exception();
                    Log.wtf(XorStrings.decodeXor("", ""), builder.toString(), e);
                    break;
                }
            case 6:
                // Only an Application context can be tracked. StateChangeNotifier receives later
                // state changes for this manager.
                if (this.context.getApplicationContext() instanceof Application) {
                    AppContext.init((Application) this.context.getApplicationContext());
                    AppContext appContext = AppContext.instance;
                    appContext.addListener(new StateChangeNotifier(this));
                    if (!appContext.checked.get()) {
                        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                        ActivityManager.getMyMemoryState(info);
                        // getAndSet makes only the first check record state. Importance above 100,
                        // which is IMPORTANCE_FOREGROUND, marks the process as in the background.
                        if (!appContext.checked.getAndSet(true) && info.importance > 100) {
                            appContext.inBackground.set(true);
                        }
                    }
                    // When the process is not in the background, the idle delay becomes 300000 ms.
                    if (!appContext.inBackground.get()) {
                        receiveDelayMs = 300000L;
                    }
                }
                break;
            case 7:
                {
                    registerApi((GoogleApi) message.obj);
                    break;
                }
            // Reconnects only a handler that is currently suspended.
            case 9:
                if (clientsByKey.containsKey(message.obj)) {
                    ClientConnectionHandler connectionHandler = clientsByKey.get(message.obj);
                    Checks.checkLooper(connectionHandler.manager.handler);
                    if (connectionHandler.suspended) {
                        connectionHandler.connect();
                    }
                }
                break;
            case 10:
                // Every sign-in-restricted client is removed and reset, then the set is emptied so
                // later registrations start fresh.
                for (ApiKey<?> key : restrictedKeys) {
                    ClientConnectionHandler connectionHandler = clientsByKey.remove(key);
                    if (connectionHandler != null) {
                        connectionHandler.reset();
                    }
                }
                restrictedKeys.clear();
                break;
            // Only a suspended handler is affected: its heartbeat is cancelled and its pending
            // calls fail. The status code is 21 when the availability check returns 18, otherwise
            // 22; then the client's package name is set.
            case 11:
                if (clientsByKey.containsKey(message.obj)) {
                    ClientConnectionHandler connectionHandler = clientsByKey.get(message.obj);
                    Checks.checkLooper(connectionHandler.manager.handler);
                    if (connectionHandler.suspended) {
                        connectionHandler.cancelHeartbeat();
                        GoogleApiManager manager = connectionHandler.manager;
                        Status status;
                        if (manager.availability.isPlayServicesAvailable(manager.context) == 18) {
                            String text = XorStrings.decodeXor("",
                                    "");
                            status = new Status(21, text);
                        } else {
                            String text = XorStrings.decodeXor("",
                                    "");
                            status = new Status(22, text);
                        }
                        Checks.checkLooper(connectionHandler.manager.handler);
                        connectionHandler.failPending(status, null, false);
                        connectionHandler.client.setPackageName(XorStrings.decodeXor("", ""));
                    }
                }
                break;
            // Idle timer scheduled by message 1: asks the client for the key to disconnect.
            case 12:
                if (clientsByKey.containsKey(message.obj)) {
                    clientsByKey.get(message.obj).tryDisconnect(true);
                }
                break;
            case 14:
                {
                    Objects.requireNonNull((FunctionValue) message.obj);
                    if (!clientsByKey.containsKey(null)) {
                        throw null;
                    }
                    clientsByKey.get(null).tryDisconnect(false);
                    throw null;
                }
            // Retry for a feature. It is ignored once the key has left retries or while the
            // handler is suspended. Otherwise the handler reconnects if the client is not
            // connected, or flushes its queue if it is.
            case 15:
                {
                    ApiFeatureKey featureKey = (ApiFeatureKey) message.obj;
                    if (clientsByKey.containsKey(featureKey.apiKey)) {
                        ClientConnectionHandler connectionHandler = clientsByKey.get(featureKey.apiKey);
                        if (!connectionHandler.retries.contains(featureKey) || connectionHandler.suspended) {
                            break;
                        }
                        if (!connectionHandler.client.isConnected()) {
                            connectionHandler.connect();
                            break;
                        }
                        connectionHandler.flushQueue();
                    }
                    break;
                }
            case 16:
                {
                    ApiFeatureKey featureKey = (ApiFeatureKey) message.obj;
                    if (clientsByKey.containsKey(featureKey.apiKey)) {
                        ClientConnectionHandler connectionHandler = clientsByKey.get(featureKey.apiKey);
                        // Acts only if this feature key was still waiting. It cancels that key's
                        // pending retry and timeout messages, so neither fires later.
                        if (connectionHandler.retries.remove(featureKey)) {
                            connectionHandler.manager.handler.removeMessages(15, featureKey);
                            connectionHandler.manager.handler.removeMessages(16, featureKey);
                            Feature feature = featureKey.feature;
                            int size = connectionHandler.pendingOps.size();
                            ArrayList list = new ArrayList<>(size);
                            // Collect the pending calls that require the unavailable feature.
                            for (Iterator iterator = connectionHandler.pendingOps.iterator(); iterator.hasNext();) {
                                ApiCall call = (ApiCall) iterator.next();
                                if (call instanceof ApiCallBase) {
                                    Feature[] required = ((ApiCallBase) call).getRequiredFeatures(connectionHandler);
                                    if (required != null) {
                                        int length = required.length;
                                        int position = 0;
                                        int found;
                                        // Linear search: found becomes 1 at the first required
                                        // feature equal to the unavailable one, and 0 when the
                                        // array is exhausted.
                                        while (true) {
                                            if (position < length) {
                                                if (!Preconditions.equal(required[position], feature)) {
                                                    position++;
                                                    continue;
                                                }
                                                if (position >= 0) {
                                                    found = 1;
                                                    break;
                                                }
                                            }
                                            found = 0;
                                            break;
                                        }
                                        if (found != 0) {
                                            list.add(call);
                                        }
                                    }
                                }
                            }
                            // Calls were collected first so pendingOps is not changed while it is
                            // being iterated. Each one is then removed and fails with
                            // UnsupportedFeatureException; index starts at 0 from its declaration.
                            int count = list.size();
                            for (; index < count; index++) {
                                ApiCall call = (ApiCall) list.get(index);
                                connectionHandler.pendingOps.remove(call);
                                call.onException(new UnsupportedFeatureException(feature));
                            }
                        }
                    }
                    break;
                }
            // Flush scheduled by message 18 when a batch was started.
            case 17:
                flushTelemetry();
                break;
            case 18:
                {
                    ExpiryPolicyRetry record = (ExpiryPolicyRetry) message.obj;
                    // A zero delay sends a one-item batch immediately and leaves any pending batch
                    // untouched.
                    if (record.delayMs == 0L) {
                        int type = record.type;
                        List list = Arrays.asList(new ConnectionDetails[]{record.details});
                        ConnectionList batch = new ConnectionList(type, list);
                        if (telemetryLogger == null) {
                            Context context = this.context;
                            LoggerOptions options = LoggerOptions.DEFAULT;
                            telemetryLogger = new ServiceRegistry(context, options);
                        }
                        ((ServiceRegistry) telemetryLogger).log(batch);
                        break;
                    }
                    ConnectionList pending = pendingTelemetry;
                    if (pending != null) {
                        List<ConnectionDetails> items = pending.items;
                        // A record joins the pending batch if the type matches and the batch holds
                        // fewer than maxItems; null items count as empty. Otherwise the scheduled
                        // flush is cancelled and the batch is sent now. For example, with maxItems
                        // 3, a fourth record of the same type flushes the full batch and starts a
                        // new one.
                        if (pending.statusCode == record.type && (items == null || items.size() < record.maxItems)) {
                            ConnectionList current = pendingTelemetry;
                            ConnectionDetails details = record.details;
                            if (current.items == null) {
                                current.items = new ArrayList<>();
                            }
                            current.items.add(details);
                        } else {
                            this.handler.removeMessages(17);
                            flushTelemetry();
                        }
                    }
                    // A new batch gets its own delayed flush. Records appended to an existing
                    // batch reuse the flush already scheduled.
                    if (pendingTelemetry == null) {
                        ArrayList<ConnectionDetails> list = new ArrayList<>();
                        list.add(record.details);
                        int type = record.type;
                        pendingTelemetry = new ConnectionList(type, list);
                        Handler handler = this.handler;
                        handler.sendMessageDelayed(handler.obtainMessage(17), record.delayMs);
                    }
                    break;
                }
            // Resumes telemetry paused through telemetryPaused.
            case 19:
                telemetryPaused = false;
                break;
            default:
                {
                    // Unknown message codes are logged, and returning false reports the message as
                    // unhandled.
                    StringBuilder builder = new StringBuilder(31)
                            .append(XorStrings.decodeXor("", "")).append(what);
                    Log.w(XorStrings.decodeXor("", ""), builder.toString());
                    return false;
                }
        }
        return true;
    }

    /**
     * If no notification could be shown, message 5 fails the pending calls. requestCode becomes
     * arg1, which is matched against a handler's featureIndex.
     */
    public final void handleConnectionFailure(ConnectionResult result, int requestCode) {
        if (!tryStartResolution(result, requestCode)) {
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(5, requestCode, 0, result));
        }
    }
}
