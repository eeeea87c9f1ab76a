package app.service.remote;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import api.core.Api;
import app.availability.ErrorResolverBase;
import app.availability.Feature;
import app.availability.PlayServicesUtil;

/**
 * The base of a client of one service of the services app. It binds the services app through the
 * connection manager; once bound, it asks the services app for its service (a ServiceRequest sent
 * through the bound binder), and hands the service's binder to the subclass, which wraps it in the
 * service's interface. States: 1 disconnected, 2 connecting, 3 connecting again after a bind that
 * came back empty, 4 connected, 5 the services app went away. The messages of one connection carry
 * its generation, so that its {@link ServiceHandler} drops those of an earlier one.
 */
public abstract class ClientCallbacks<T extends IInterface> implements Api.Client {
    public final Context context;
    public final ConnectionManager connectionManager;
    public final ErrorResolverBase resolver;
    public final int serviceId;
    public final Handler handler;
    public final Object lock = new Object();
    public final AtomicInteger generation = new AtomicInteger(0);
    public final ArrayList<ListenerTask> pendingTasks = new ArrayList<>();
    public final ConnectionCallback connectionCallback;
    public final ConnectionFailedListener connectionFailedListener;
    public final String realClientName;
    /** The bound binder of the services app, through which the service is asked for. */
    public ServiceCallbacks serviceCallbacks;
    /** Told how the bind went: SUCCESS once bound, else the failure. */
    public OnConnectionFailedListener failureCallback;
    public ConnectionResult pendingResult;
    public boolean retrying;
    public ResponseBundle response;
    public String attributionTag;
    public int state = 1;
    public IInterface service;
    public ServiceConnectionImpl connection;

    public ClientCallbacks(Context context, Looper looper, ConnectionManager connectionManager, ErrorResolverBase resolver, int serviceId, ConnectionCallback connectionCallback, ConnectionFailedListener connectionFailedListener, String realClientName) {
        this.context = Checks.checkNotNull(context);
        this.connectionManager = Checks.checkNotNull(connectionManager);
        this.resolver = Checks.checkNotNull(resolver);
        this.handler = new ServiceHandler(this, Checks.checkNotNull(looper));
        this.serviceId = serviceId;
        this.connectionCallback = connectionCallback;
        this.connectionFailedListener = connectionFailedListener;
        this.realClientName = realClientName;
    }

    /** The interface descriptor of the service's binder. */
    public abstract String getServiceDescriptor();

    /** The service's interface over its binder. */
    public abstract T createServiceInterface(IBinder binder);

    /** Connects by itself: checks the services app first and reports what stops it. */
    public void connect() {
        int code = resolver.resolveErrorCode(context, getMinApkVersion());
        if (code == 0) {
            connect(new ProgressCallbacks());
            return;
        }
        updateState(1, null);
        failureCallback = new ProgressCallbacks();
        handler.sendMessage(handler.obtainMessage(3, generation.get(), code, resolver.getErrorPendingIntent(context, code, 0, null)));
    }

    @Override
    public void connect(OnConnectionFailedListener callbacks) {
        failureCallback = Checks.checkNotNull(callbacks);
        synchronized (lock) {
            retrying = false;
            pendingResult = null;
        }
        updateState(2, null);
    }

    public void disconnect() {
        generation.incrementAndGet();
        synchronized (pendingTasks) {
            for (ListenerTask task : pendingTasks) {
                synchronized (task) {
                    task.payload = null;
                }
            }
            pendingTasks.clear();
        }
        synchronized (lock) {
            serviceCallbacks = null;
        }
        updateState(1, null);
    }

    /** Nothing to sign out of: the caller may drop the connection at once. */
    @Override
    public void disconnect(DisconnectCallback callback) {
        callback.onDisconnected();
    }

    /** Disconnects; the argument is the reason the caller gives. */
    @Override
    public void setPackageName(String reason) {
        disconnect();
    }

    @Override
    public boolean isConnected() {
        synchronized (lock) {
            return state == 4;
        }
    }

    @Override
    public boolean isConnecting() {
        synchronized (lock) {
            return state == 2 || state == 3;
        }
    }

    /** Moves to the state; binds on 2 and 3, unbinds on 1, keeps the service on 4. */
    public final void updateState(int state, IInterface service) {
        Checks.checkArgument((state == 4) == (service != null));
        synchronized (lock) {
            this.state = state;
            this.service = service;
            if (state == 1) {
                unbind();
            } else if (state == 2 || state == 3) {
                bind();
            }
        }
    }

    private void bind() {
        unbind();
        connection = new ServiceConnectionImpl(this, generation.incrementAndGet());
        ExpiryPolicyInbox key = new ExpiryPolicyInbox(getPackageName(), getServiceAction(), Context.BIND_AUTO_CREATE, false);
        if (!connectionManager.bindConnection(key, connection, getTag(), getExecutor())) {
            // the services app could not be bound: that is the connection's first result
            handler.sendMessage(handler.obtainMessage(7, generation.get(), -1, new FailureCallback(this, 16)));
        }
    }

    private void unbind() {
        if (connection != null) {
            connectionManager.unbindConnection(getPackageName(), getServiceAction(), Context.BIND_AUTO_CREATE, connection, getTag(), false);
            connection = null;
        }
    }

    private String getTag() {
        return realClientName == null ? context.getClass().getName() : realClientName;
    }

    /** Moves from one state to another, if the client is still in the first. */
    public static boolean transitionState(ClientCallbacks<?> client, int from, int to, IInterface service) {
        synchronized (client.lock) {
            if (client.state != from) {
                return false;
            }
            client.updateState(to, service);
            return true;
        }
    }

    /** The bind gave no binder: a first such failure may be retried, a second one ends the attempt. */
    public static void setConnectionError(ClientCallbacks<?> client, int code) {
        int what = 4;
        synchronized (client.lock) {
            if (client.state == 3) {
                client.retrying = true;
                what = 5;
            }
        }
        client.handler.sendMessage(client.handler.obtainMessage(what, client.generation.get(), code));
    }

    /** Whether a failed bind is tried once more: only during the first attempt. */
    public static boolean shouldRetry(ClientCallbacks<?> client) {
        synchronized (client.lock) {
            return client.state == 2;
        }
    }

    /** Asks the bound services app for the service; the answer comes back through a ServiceCallback. */
    @Override
    public void getRemoteService(AccountService accountService, Set<Scope> scopes) {
        IBinder accountBinder = accountService == null ? null : accountService.asBinder();
        Account account = requiresAccount() ? getAccount() : null;
        ServiceRequest request = new ServiceRequest(2, getMinApkVersion(), serviceId, context.getPackageName(), accountBinder, scopes.toArray(new Scope[0]), new Bundle(), account, null, null, false, 0, false, attributionTag);
        ServiceCallbacks broker;
        synchronized (lock) {
            broker = serviceCallbacks;
        }
        try {
            if (broker != null) {
                broker.requestConnect(new ServiceCallback(this, generation.get()), request);
                return;
            }
        } catch (SecurityException e) {
            throw e;
        } catch (Exception e) {
            // the services app is gone: handled below as its disconnect
        }
        handler.sendMessage(handler.obtainMessage(6, generation.get(), 3));
    }

    /** The connected service. */
    @SuppressWarnings("unchecked")
    public final T getRemoteService() throws DeadObjectException {
        synchronized (lock) {
            if (state == 5) {
                throw new DeadObjectException();
            }
            Checks.checkState(state == 4, "not connected");
            return (T) Checks.checkNotNull(service);
        }
    }

    /** The services app's package, which the client binds. */
    @Override
    public String getPackageName() {
        return PlayServicesUtil.playServicesPackageName;
    }

    /** The features the services app said the service has, once connected. */
    @Override
    public Feature[] getAvailableFeatures() {
        ResponseBundle response = this.response;
        return response == null ? null : response.features;
    }

    @Override
    public int getMinApkVersion() {
        return ErrorResolverBase.clientVersion;
    }

    @Override
    public boolean requiresAccount() {
        return false;
    }

    @Override
    public boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public Set<Scope> getScopes() {
        return Collections.emptySet();
    }

    public Account getAccount() {
        return null;
    }

    /** The executor the bind reports on; null for the main thread. */
    public Executor getExecutor() {
        return null;
    }

    public Set<Scope> getRequestedScopes() {
        return Collections.emptySet();
    }

    /** Told how the bind went: SUCCESS once the services app is bound, else the failure. */
    public interface OnConnectionFailedListener {
        void onFailure(ConnectionResult result);
    }

    /** Told once the client is connected, and when its connection is suspended. */
    public interface ConnectionCallback {
        void onConnected(Bundle hint);

        void onConnectionSuspended(int cause);
    }

    /** Told when the connection failed. */
    public interface ConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** Told when a client that was asked to disconnect may be dropped. */
    public interface DisconnectCallback {
        void onDisconnected();
    }

    /** The bind callbacks of a client that connects by itself: asks for the service once bound. */
    public class ProgressCallbacks implements OnConnectionFailedListener {
        @Override
        public void onFailure(ConnectionResult result) {
            if (result.isSuccess()) {
                getRemoteService(null, getScopes());
            } else if (connectionFailedListener != null) {
                connectionFailedListener.onConnectionFailed(result);
            }
        }
    }
}
