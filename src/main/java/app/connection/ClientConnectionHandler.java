/*
 * Runs one API client's connection for the manager on the manager handler's looper. Calls are
 * dispatched at once when the client is connected; otherwise they wait in pendingOps while it
 * connects. Connection callbacks move onto that looper, then flush the queue on success. On
 * failure they fail the calls, retry later or hand the error to a resolution flow. Delayed handler
 * messages keyed by the ApiKey drive the follow-ups: 12 after each dispatch, 9 and 11 after a
 * suspension, and 15 and 16 for a missing feature. Many methods call Checks.checkLooper with the
 * manager's handler before touching the unsynchronized state here.
 */
package app.connection;

import androidx.collection.SimpleArrayMap;
import androidx.collection.ArrayMap;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import api.core.Api;
import api.core.Apis;
import api.core.GoogleApi;
import api.core.UnsupportedFeatureException;

import app.availability.Feature;
import app.service.remote.Checks;
import app.service.remote.ClientCallbacks;
import app.service.remote.ClientSettings;
import app.service.remote.Preconditions;
import app.tasks.TaskCompletionSource;
import app.util.XorStrings;

import app.service.ServiceRequest;

import signin.SignInClient;

import signin.internal.SignInClientImpl;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

public final class ClientConnectionHandler<O extends Api.Options> implements Apis.ConnectionFailedListener, Apis.ConnectionCallbacks {
    /**
     * Calls waiting for a connection or for a missing feature. A call is removed once it is
     * dispatched or failed, and the LinkedList keeps the remaining calls in arrival order.
     */
    public final Queue<ApiCall> pendingOps = new LinkedList<>();
    /**
     * Copied from the GoogleApi's clientId and passed with connection results to the resolution
     * fragment and to manager.tryStartResolution.
     */
    public final int featureIndex;
    public final ApiKey<O> apiKey;
    @NotOnlyInitialized
    public final Api.Client client;
    /**
     * Null unless the client requires an account; connect checks it is non-null on that path.
     */
    public final SignInCallbacks signInHelper;
    public final Set<PendingListener> listeners = new HashSet<>();
    /**
     * Its keys are re-enqueued as ClientKeyApiCalls by reset, and any entry makes tryDisconnect
     * return false.
     */
    public final Map<ListenerKey<?>, ClientRecord> pendingTasks = new HashMap<>();
    /**
     * Missing-feature waits already started. A second call blocked on the same key and feature
     * only restarts the 5 second message 15, and does not start another resolution.
     */
    public final List<ApiFeatureKey> retries = new ArrayList<>();
    /**
     * A failure kept when no calls were pending. The next enqueue replays it through handleFailure
     * if it has a resolution; otherwise enqueue reconnects. It is cleared at the start of each
     * connect success, suspension and failure.
     */
    public ConnectionResult lastResult = null;

    public final PendingOperations statusHolder = new PendingOperations();

    /**
     * Set by a suspension or by error 18. While it is true, cancelHeartbeat removes the pending
     * retry messages 9 and 11 once the client connects again.
     */
    public boolean suspended;

    public final GoogleApiManager manager;

    public int attempts = 0;

    public ClientConnectionHandler(GoogleApiManager manager, GoogleApi client) {
        this.manager = manager;
        Looper looper = manager.handler.getLooper();
        ClientSettings settings = client.buildClientSettings().build();
        Api api = client.api;
        Api.ClientBuilder builder = api.clientBuilder;
        Checks.checkNotNull(builder);
        // The handler itself is passed as both the connection callbacks and the failure listener,
        // so the client reports back through onConnected, onConnectionSuspended and
        // onConnectionFailed.
        Api.Client client2 = builder.createClient(client.context, looper, settings, client.options, this, this);

        String attributionTag = client.attributionTag;
        // Only ClientCallbacks clients receive the caller's attribution tag.
        if (attributionTag != null && (client2 instanceof ClientCallbacks)) {
            ((ClientCallbacks) client2).attributionTag = attributionTag;
        }
        if (attributionTag != null && (client2 instanceof StubConnectionClient)) {
            Objects.requireNonNull((StubConnectionClient) client2);
        }
        this.client = client2;
        this.apiKey = client.apiKey;
        this.featureIndex = client.clientId;
        if (this.client.requiresAccount()) {
            // The client settings are built a second time here, so the sign-in helper gets its own
            // ClientSettings object; connect later writes a session id into it.
            this.signInHelper = new SignInCallbacks(manager.context, manager.handler, client.buildClientSettings().build());
        } else {
            this.signInHelper = null;
        }
    }

    /**
     * Returns the first required feature the client lacks or offers at a lower version, or null
     * when nothing is missing or nothing is required. Example: the client offers x at version 3; a
     * requirement of x at version 5 is returned, while x at version 2 gives null.
     */
    public final Feature findMissingFeature(Feature[] requiredFeatures) {
        if (requiredFeatures != null && requiredFeatures.length != 0) {
            Feature[] availableFeatures = this.client.getAvailableFeatures();
            if (availableFeatures == null) {
                // A null list is treated as empty, so every requirement then counts as missing.
                availableFeatures = new Feature[0];
            }
            // Maps each feature name to its version; if a name appears twice, the last version put
            // wins.
            SimpleArrayMap arrayMap = new ArrayMap<>(availableFeatures.length);
            for (Feature feature : availableFeatures) {
                arrayMap.put(feature.name, feature.getVersion());
            }
            for (Feature feature2 : requiredFeatures) {
                Long version = (Long) arrayMap.get(feature2.name);
                if (version == null || version.longValue() < feature2.getVersion()) {
                    return feature2;
                }
            }
        }
        return null;
    }

    /**
     * Clears the sign-in client, the last result and the tracker's pending results, then takes the
     * first outcome that applies. Error 4 fails every queued call with cancelStatus. An empty
     * queue keeps the result. An exception fails the calls with it. A disabled manager fails them
     * with an error status. Otherwise it tries a resolution or a retry before failing.
     */
    public final void handleFailure(ConnectionResult connectionResult, Exception e) {
        Checks.checkLooper(this.manager.handler);
        SignInCallbacks helper = this.signInHelper;
        if (helper != null && helper.signInClient != null) {
            ((ClientCallbacks) helper.signInClient).disconnect();
        }
        clearLastResult();
        this.manager.clientTracker.pendingResults.clear();
        drainListeners(connectionResult);
        // ServiceRequest clients with any error other than 24 pause telemetry and post message 19
        // to run after 300000 ms, which is five minutes.
        if ((this.client instanceof ServiceRequest) && connectionResult.errorCode != 24) {
            GoogleApiManager googleApiManager = this.manager;
            googleApiManager.telemetryPaused = true;
            Handler handler = googleApiManager.handler;
            handler.sendMessageDelayed(handler.obtainMessage(19), 300000);
        }
        if (connectionResult.errorCode == 4) {
            failWithStatus(GoogleApiManager.cancelStatus);
            return;
        } else if (this.pendingOps.isEmpty()) {
            // Kept so that the next enqueue can replay this result instead of reconnecting.
            this.lastResult = connectionResult;
            return;
        } else if (e != null) {
            Checks.checkLooper(this.manager.handler);
            failPending(null, e, false);
            return;
        } else if (!this.manager.enabled) {
            Status buildErrorStatus = GoogleApiManager.buildErrorStatus(this.apiKey, connectionResult);
            Checks.checkLooper(this.manager.handler);
            failPending(buildErrorStatus, null, false);
            return;
        } else {
            // This first pass has ignoreNotTransient set, so it fails only calls whose apiCode is
            // 2. Example: a queue of codes 2, 1, 2 leaves just the code 1 call, which goes on to
            // the resolution or retry steps.
            failPending(GoogleApiManager.buildErrorStatus(this.apiKey, connectionResult), null, true);
            // If that pass emptied the queue, nothing is left to resolve or retry.
            if (this.pendingOps.isEmpty()) {
                return;
            }
            // The order of attempts is fixed: a resolution fragment already waiting for this key,
            // then the manager's own resolution, then the suspended retry, and failure only after
            // all three.
            if (tryForwardResolution(connectionResult)) {
                return;
            }
            if (this.manager.tryStartResolution(connectionResult, this.featureIndex)) {
                return;
            }
            // Error 18 forces the retry path; a client already suspended takes that path too.
            if (connectionResult.errorCode == 18) {
                this.suspended = true;
            }
            if (this.suspended) {
                Handler handler2 = this.manager.handler;
                Message obtain = Message.obtain(handler2, 9, this.apiKey);
                Objects.requireNonNull(this.manager);
                // Message 9 fires after 5000 ms unless cancelHeartbeat removes it because the
                // client connected first.
                handler2.sendMessageDelayed(obtain, 5000);
                return;
            }
            Status buildErrorStatus2 = GoogleApiManager.buildErrorStatus(this.apiKey, connectionResult);
            Checks.checkLooper(this.manager.handler);
            failPending(buildErrorStatus2, null, false);
        }
    }

    /**
     * Drops any stale failure, reports success to the listeners, removes the suspension retry
     * messages, then sends the queued calls. Message 12 is re-armed last.
     */
    public final void handleConnected() {
        clearLastResult();
        drainListeners(ConnectionResult.RESULT_SUCCESS);
        cancelHeartbeat();
        Iterator<ClientRecord> it = this.pendingTasks.values().iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw null;
        }
        flushQueue();
        scheduleHeartbeat();
    }

    /**
     * Marks the client suspended and fails the status holder's pending results with status code
     * 20. The status message adds a part for cause 1 or cause 3 and ends with the service action
     * when the client has one. It then schedules message 9 after 5 s and message 11 after 120 s.
     * execute passes cause 1 when the remote object has died.
     */
    public final void handleSuspend(int i) {
        clearLastResult();
        this.suspended = true;
        PendingOperations pendingOperations = this.statusHolder;
        String serviceAction = this.client.getServiceAction();
        Objects.requireNonNull(pendingOperations);
        StringBuilder sb = new StringBuilder(XorStrings.decodeXor("", ""));
        if (i == 1) {
            sb.append(XorStrings.decodeXor("", ""));
        } else if (i == 3) {
            sb.append(XorStrings.decodeXor("", ""));
        }
        if (serviceAction != null) {
            sb.append(XorStrings.decodeXor("", ""));
            sb.append(serviceAction);
        }
        pendingOperations.failAll(true, new Status(20, sb.toString()));
        Handler handler = this.manager.handler;
        Message obtain = Message.obtain(handler, 9, this.apiKey);
        Objects.requireNonNull(this.manager);
        handler.sendMessageDelayed(obtain, 5000);
        Handler handler2 = this.manager.handler;
        Message obtain2 = Message.obtain(handler2, 11, this.apiKey);
        Objects.requireNonNull(this.manager);
        handler2.sendMessageDelayed(obtain2, 120000);
        this.manager.clientTracker.pendingResults.clear();
        Iterator<ClientRecord> it = this.pendingTasks.values().iterator();
        if (it.hasNext()) {
            it.next().getClass();
            throw null;
        }
    }

    public final void drainListeners(ConnectionResult connectionResult) {
        Iterator<PendingListener> it = this.listeners.iterator();
        if (it.hasNext()) {
            PendingListener next = it.next();
            if (Preconditions.equal(connectionResult, ConnectionResult.RESULT_SUCCESS)) {
                this.client.getPackageName();
            }
            Objects.requireNonNull(next);
            throw null;
        }
        this.listeners.clear();
    }

    /**
     * Removing message 12 first keeps at most one queued per key, so each dispatch pushes the
     * delay, manager.receiveDelayMs, back to its full length.
     */
    public final void scheduleHeartbeat() {
        Handler handler = this.manager.handler;
        handler.removeMessages(12, this.apiKey);
        Handler handler2 = this.manager.handler;
        handler2.sendMessageDelayed(handler2.obtainMessage(12, this.apiKey), this.manager.receiveDelayMs);
    }

    /**
     * Acts only while suspended. It removes the retry messages 9 and 11 posted after a suspension
     * or failure and clears the flag; message 12 is left alone.
     */
    public final void cancelHeartbeat() {
        if (this.suspended) {
            this.manager.handler.removeMessages(11, this.apiKey);
            this.manager.handler.removeMessages(9, this.apiKey);
            this.suspended = false;
        }
    }

    /**
     * Loops over a copy so calls can be removed from pendingOps during the loop. It stops as soon
     * as the client is no longer connected, for example after execute meets a dead remote object.
     * Calls that tryDispatch keeps for a missing feature stay queued in their order.
     */
    public final void flushQueue() {
        ArrayList arrayList = new ArrayList(this.pendingOps);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            ApiCall apiCall = (ApiCall) arrayList.get(i);
            if (!this.client.isConnected()) {
                return;
            }
            if (tryDispatch(apiCall)) {
                this.pendingOps.remove(apiCall);
            }
        }
    }

    /**
     * Returns true only when the client is connected, has no pendingTasks, and the status holder
     * has no pending results or tasks; then it calls setPackageName on the client. When the client
     * is still busy and the call comes from the service, message 12 is re-armed so the check runs
     * again later.
     */
    public final boolean tryDisconnect(boolean isFromService) {
        Checks.checkLooper(this.manager.handler);
        if (!this.client.isConnected() || this.pendingTasks.size() != 0) {
            return false;
        }
        PendingOperations pendingOperations = this.statusHolder;
        if (!pendingOperations.pendingResults.isEmpty() ||
                !pendingOperations.pendingTasks.isEmpty()) {
            if (isFromService) {
                scheduleHeartbeat();
            }
            return false;
        }
        this.client.setPackageName(XorStrings.decodeXor("", ""));
        return true;
    }

    /**
     * Each failed call gets either onStatus or onException and is removed through the iterator, so
     * the calls that remain keep their order.
     */
    public final void failPending(Status status, Exception exception, boolean ignoreNotTransient) {
        Checks.checkLooper(this.manager.handler);
        // exactly one of status and exception must be given
        if ((status != null) == (exception != null)) {
            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        }
        Iterator<ApiCall> it = this.pendingOps.iterator();
        while (it.hasNext()) {
            ApiCall next = it.next();
            // With ignoreNotTransient false every call fails; with it true only calls whose
            // apiCode is 2 fail, and the rest stay queued.
            if (!ignoreNotTransient || next.apiCode == 2) {
                if (status != null) {
                    next.onStatus(status);
                } else {
                    next.onException(exception);
                }
                it.remove();
            }
        }
    }

    public final void clearLastResult() {
        Checks.checkLooper(this.manager.handler);
        this.lastResult = null;
    }

    public final void failWithStatus(Status status) {
        Checks.checkLooper(this.manager.handler);
        failPending(status, null, false);
    }

    /**
     * Runs inline on the manager's looper, otherwise posts a kind 0 ConnectionRunnable, so the
     * state changes happen on that thread. The hint bundle is not used.
     */
    @Override // Apis.ConnectionCallbacks
    public final void onConnected(Bundle bundle) {
        if (Looper.myLooper() == this.manager.handler.getLooper()) {
            handleConnected();
        } else {
            this.manager.handler.post(new ConnectionRunnable(this, null, null, null, 0));
        }
    }

    /**
     * Moves the suspension onto the manager's looper the same way, through ClientCallbackRunnable.
     */
    @Override // Apis.ConnectionCallbacks
    public final void onConnectionSuspended(int cause) {
        if (Looper.myLooper() == this.manager.handler.getLooper()) {
            handleSuspend(cause);
        } else {
            this.manager.handler.post(new ClientCallbackRunnable(this, cause));
        }
    }

    /**
     * Unlike the other two callbacks, this does not switch threads, so handleFailure's looper
     * check applies to the thread that calls it.
     */
    @Override // Apis.ConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        handleFailure(connectionResult, null);
    }

    /**
     * Does nothing while the client is connecting or connected. A non-zero availability code
     * becomes the ConnectionResult passed to handleFailure. An IllegalStateException from the
     * availability check, or a SecurityException from client.connect, becomes result 10 together
     * with the exception, which makes handleFailure fail every queued call with that exception.
     */
    public final void connect() {
        Checks.checkLooper(this.manager.handler);
        if (!this.client.isConnecting() && !this.client.isConnected()) {
            Exception exception;
            ConnectionResult connectionResult;
            try {
                GoogleApiManager googleApiManager = this.manager;
                int availability = googleApiManager.clientTracker.getClientAvailability(googleApiManager.context, this.client);
                if (availability != 0) {
                    ConnectionResult connectionResult2 = new ConnectionResult(availability, null);
                    String name = this.client.getClass().getName();
                    String valueOf = String.valueOf(connectionResult2);
                    // The capacity is only a presize hint based on the two inserted strings.
                    StringBuilder sb = new StringBuilder(name.length() + 35 + valueOf.length());
                    sb.append(XorStrings.decodeXor("", ""));
                    sb.append(name);
                    sb.append(XorStrings.decodeXor("", ""));
                    sb.append(valueOf);
                    Log.w(XorStrings.decodeXor("", ""), sb.toString());
                    handleFailure(connectionResult2, null);
                    return;
                }
            } catch (IllegalStateException e2) {
                exception = e2;
                connectionResult = new ConnectionResult(10);
                handleFailure(connectionResult, exception);
                return;
            }
            GoogleApiManager googleApiManager2 = this.manager;
            Api.Client client = this.client;
            ConnectionListener connectionListener = new ConnectionListener(googleApiManager2, client, this.apiKey);
            // For account clients, any old sign-in client is disconnected first. A new one is
            // created whose session id is the helper's identity hash, and the ConnectionListener
            // is stored as its result callbacks.
            if (client.requiresAccount()) {
                SignInCallbacks signInCallbacks = this.signInHelper;
                Checks.checkNotNull(signInCallbacks);
                SignInCallbacks signInCallbacks2 = signInCallbacks;
                SignInClient signInClient = signInCallbacks.signInClient;
                if (signInClient != null) {
                    ((ClientCallbacks) signInClient).disconnect();
                }
                signInCallbacks.clientSettings.sessionId = System.identityHashCode(signInCallbacks);
                Api.ClientBuilder signInFactory = signInCallbacks.signInFactory;
                Context context = signInCallbacks.context;
                Looper looper = signInCallbacks.handler.getLooper();
                ClientSettings clientSettings = signInCallbacks.clientSettings;
                signInCallbacks.signInClient = (SignInClient) signInFactory.createClient(context, looper, clientSettings, clientSettings.clientCallbacks, signInCallbacks2, signInCallbacks2);
                signInCallbacks.resultCallbacks = connectionListener;
                Set<Scope> set = signInCallbacks.requestedScopes;
                // With no requested scopes the sign-in client is not connected; otherwise it
                // connects with progress callbacks to ask for the scopes.
                if (set == null || set.isEmpty()) {
                    signInCallbacks.handler.post(new ConnectionRunnable(signInCallbacks, null, null, null, 1));
                } else {
                    ClientCallbacks signInClientImpl = (SignInClientImpl) signInCallbacks.signInClient;
                    signInClientImpl.connect(signInClientImpl.new ProgressCallbacks());
                }
            }
            try {
                // The main client connects on both paths, after any sign-in setup.
                this.client.connect(connectionListener);
                return;
            } catch (SecurityException e) {
                exception = e;
                connectionResult = new ConnectionResult(10);
            }
            handleFailure(connectionResult, exception);
            return;
        }
    }

    /**
     * When the client is connected, a call is dispatched at once and message 12 is pushed back, or
     * the call is queued if tryDispatch keeps it for a missing feature. When it is not connected,
     * the call is queued; a kept failure that has a resolution is replayed, and otherwise the
     * client connects.
     */
    public final void enqueue(ApiCall call) {
        Checks.checkLooper(this.manager.handler);
        if (this.client.isConnected()) {
            if (tryDispatch(call)) {
                scheduleHeartbeat();
                return;
            } else {
                this.pendingOps.add(call);
                return;
            }
        }
        this.pendingOps.add(call);
        ConnectionResult connectionResult = this.lastResult;
        if (connectionResult == null || !connectionResult.hasResolution()) {
            connect();
        } else {
            handleFailure(this.lastResult, null);
        }
    }

    /**
     * Fails the queued calls and the status holder's entries with failureStatus, re-enqueues one
     * ClientKeyApiCall per pendingTasks key, reports result 4 to the listeners, then disconnects
     * if the client is connected. The re-enqueue comes before the disconnect, so on a connected
     * client those calls are dispatched at once.
     */
    public final void reset() {
        Checks.checkLooper(this.manager.handler);
        Status status = GoogleApiManager.failureStatus;
        failWithStatus(status);
        PendingOperations pendingOperations = this.statusHolder;
        Objects.requireNonNull(pendingOperations);
        pendingOperations.failAll(false, status);
        ListenerKey[] modalityKeysByUsage = (ListenerKey[]) this.pendingTasks.keySet().toArray(new ListenerKey[0]);
        for (ListenerKey listenerKey : modalityKeysByUsage) {
            enqueue(new ClientKeyApiCall(listenerKey, new TaskCompletionSource<>()));
        }
        drainListeners(new ConnectionResult(4));
        if (this.client.isConnected()) {
            this.client.disconnect(new ClientListener(this));
        }
    }

    /**
     * Under GoogleApiManager.lock, a result is handed to the manager's resolution fragment only
     * when this key is among its pendingKeys. compareAndSet lets only the first result be posted
     * while one is outstanding, but true is returned either way, so the caller stops its own
     * handling.
     */
    public final boolean tryForwardResolution(ConnectionResult result) {
        synchronized (GoogleApiManager.lock) {
            GoogleApiManager googleApiManager = this.manager;
            if (googleApiManager.pendingResult != null && googleApiManager.pendingKeys.contains(this.apiKey)) {
                ResolutionFragment resolutionFragment = this.manager.pendingResult;
                int i = this.featureIndex;
                Objects.requireNonNull(resolutionFragment);
                ConnectionResultHolder resultHolder = new ConnectionResultHolder(result, i);
                if (resolutionFragment.pendingResult.compareAndSet(null, resultHolder)) {
                    resolutionFragment.handler.post(new ResolutionRunnable(resolutionFragment, resultHolder));
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Returns true when the call is finished with, either executed or failed with
     * UnsupportedFeatureException. Returns false when the call must stay queued until the missing
     * feature appears. A missing feature fails the call unless the manager is enabled and the call
     * asks to auto-resolve.
     */
    public final boolean tryDispatch(ApiCall apiCall) {
        if (apiCall instanceof ApiCallBase) {
            ApiCallBase apiCallBase = (ApiCallBase) apiCall;
            Feature findMissingFeature = findMissingFeature(apiCallBase.getRequiredFeatures(this));
            if (findMissingFeature != null) {
                String name = this.client.getClass().getName();
                String str = findMissingFeature.name;
                long version = findMissingFeature.getVersion();
                StringBuilder sb = new StringBuilder(name.length() + 77 + String.valueOf(str).length());
                sb.append(name);
                sb.append(XorStrings.decodeXor("", ""));
                sb.append(str);
                sb.append(XorStrings.decodeXor("", ""));
                sb.append(version);
                sb.append(XorStrings.decodeXor("", ""));
                Log.w(XorStrings.decodeXor("", ""), sb.toString());
                if (!this.manager.enabled || !apiCallBase.requiresAutoResolve(this)) {
                    apiCallBase.onException(new UnsupportedFeatureException(findMissingFeature));
                    return true;
                }
                ApiFeatureKey apiFeatureKey = new ApiFeatureKey(this.apiKey, findMissingFeature);
                // indexOf relies on ApiFeatureKey.equals. The first wait for a key and feature
                // records it, posts message 15 after 5 s and message 16 after 120 s, and starts a
                // resolution with result code 2. A repeated wait only restarts message 15.
                int indexOf = this.retries.indexOf(apiFeatureKey);
                if (indexOf >= 0) {
                    ApiFeatureKey apiFeatureKey2 = this.retries.get(indexOf);
                    this.manager.handler.removeMessages(15, apiFeatureKey2);
                    Handler handler = this.manager.handler;
                    Message obtain = Message.obtain(handler, 15, apiFeatureKey2);
                    Objects.requireNonNull(this.manager);
                    handler.sendMessageDelayed(obtain, 5000);
                } else {
                    this.retries.add(apiFeatureKey);
                    Handler handler2 = this.manager.handler;
                    Message obtain2 = Message.obtain(handler2, 15, apiFeatureKey);
                    Objects.requireNonNull(this.manager);
                    handler2.sendMessageDelayed(obtain2, 5000);
                    Handler handler3 = this.manager.handler;
                    Message obtain3 = Message.obtain(handler3, 16, apiFeatureKey);
                    Objects.requireNonNull(this.manager);
                    handler3.sendMessageDelayed(obtain3, 120000);
                    ConnectionResult connectionResult = new ConnectionResult(2, null);
                    if (tryForwardResolution(connectionResult)) {
                        return false;
                    }
                    this.manager.tryStartResolution(connectionResult, this.featureIndex);
                }
                return false;
            }
            execute(apiCall);
        } else {
            execute(apiCall);
        }
        return true;
    }

    /**
     * The call is registered with the status holder before it runs, together with whether sign-in
     * is required. A DeadObjectException is treated as suspension cause 1, which marks the client
     * suspended and schedules the retries, followed by a setPackageName call on the client.
     */
    public final void execute(ApiCall call) {
        call.registerListener(this.statusHolder, isSignInRequired());
        try {
            call.execute(this);
        } catch (DeadObjectException unused) {
            onConnectionSuspended(1);
            this.client.setPackageName(XorStrings.decodeXor("", ""));
        }
    }

    public final boolean isSignInRequired() {
        return this.client.requiresAccount();
    }
}
