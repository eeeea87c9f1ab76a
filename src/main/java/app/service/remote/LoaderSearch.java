/*
 * Wraps one bindService call and passes its callbacks on to every ServiceConnection registered
 * under the key. It records the binder and component, so the manager can serve later connections
 * at once.
 */
package app.service.remote;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/** One bind of a service, shared by every connection that asked for its key. */
public final class LoaderSearch implements ServiceConnection {
    /**
     * Keyed and valued by the same connection and used as a set; read and written under
     * manager.connections.
     */
    public final Map<ServiceConnection, ServiceConnection> serviceConnections = new HashMap<>();
    public final ExpiryPolicyRetryTwo manager;
    public final ExpiryPolicyInbox key;
    public boolean bound;
    public IBinder binder;
    public ComponentName component;

    public LoaderSearch(ExpiryPolicyRetryTwo manager, ExpiryPolicyInbox key) {
        this.manager = manager;
        this.key = key;
    }

    public void bind(Executor executor) {
        // The executor overload of bindService exists only from API 29; without an executor, or
        // below that level, the plain overload is used.
        if (executor == null || Build.VERSION.SDK_INT < 29) {
            bound = manager.context.bindService(key.toIntent(), this, key.flags);
        } else {
            bound = manager.context.bindService(key.toIntent(), key.flags, executor, this);
        }
    }

    public void unbind() {
        manager.context.unbindService(this);
        bound = false;
        // component is kept; with binder null, bindConnection hands nothing to new connections.
        binder = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        List<ServiceConnection> connections;
        synchronized (manager.connections) {
            binder = service;
            component = name;
            // Callbacks run on a copy and outside the lock, so a callback that binds cannot change
            // the map while it is being iterated.
            connections = new ArrayList<>(serviceConnections.values());
        }
        for (ServiceConnection connection : connections) {
            connection.onServiceConnected(name, service);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        List<ServiceConnection> connections;
        synchronized (manager.connections) {
            // Clearing binder stops bindConnection from handing a dead binder to connections added
            // before the service returns.
            binder = null;
            component = name;
            connections = new ArrayList<>(serviceConnections.values());
        }
        for (ServiceConnection connection : connections) {
            connection.onServiceDisconnected(name);
        }
    }
}
