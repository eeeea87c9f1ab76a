/*
 * Shares binds of a service among connections. bindConnection finds or creates the LoaderSearch
 * for a key, adds the connection to it, and either starts the bind or hands over the binder it
 * already holds. handleMessage drops a record when message 0 arrives for its key and no connection
 * remains. The connections map is the lock for every record's state.
 */
package app.service.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * The app's connection manager: binds each service once, however many connections ask for it,
 * hands its binder to each, and unbinds it {@link #delayMillis} after the last one let go (message 0).
 */
public final class ExpiryPolicyRetryTwo extends ConnectionManager implements Handler.Callback {
    /**
     * Synchronized on the map itself, which LoaderSearch locks as well.
     */
    public final HashMap<ExpiryPolicyInbox, LoaderSearch> connections = new HashMap<>();
    public final Context context;
    public final Handler handler;
    public final long delayMillis = 5000L;

    public ExpiryPolicyRetryTwo(Context context, Looper looper) {
        this.context = context.getApplicationContext();
        this.handler = new Handler(looper, this);
    }

    @Override
    public boolean bindConnection(ExpiryPolicyInbox key, ServiceConnection connection, String tag, Executor executor) {
        IBinder binder;
        ComponentName component;
        synchronized (connections) {
            LoaderSearch record = connections.get(key);
            if (record == null) {
                record = new LoaderSearch(this, key);
                connections.put(key, record);
            } else {
                // Cancels any pending message 0 for this key, so a record about to be dropped is
                // kept and its bind reused.
                handler.removeMessages(0, key);
                if (record.serviceConnections.containsKey(connection)) {
                    throw new IllegalStateException("already bound: " + key);
                }
            }
            record.serviceConnections.put(connection, connection);
            if (!record.bound) {
                record.bind(executor);
                // A fresh bind returns bindService's result; the connection gets the binder later
                // through LoaderSearch.onServiceConnected.
                return record.bound;
            }
            binder = record.binder;
            component = record.component;
        }
        // Called outside the lock; a record still waiting for its service has no binder, and this
        // connection is told when it arrives.
        if (binder != null) {
            connection.onServiceConnected(component, binder);
        }
        return true;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        synchronized (connections) {
            ExpiryPolicyInbox key = (ExpiryPolicyInbox) message.obj;
            LoaderSearch record = connections.get(key);
            // A record that gained a connection after the message was sent is left alone.
            if (record != null && record.serviceConnections.isEmpty()) {
                if (record.bound) {
                    record.unbind();
                }
                connections.remove(key);
            }
        }
        return true;
    }
}
