package connection;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Binds services for the measurement code and keeps each connection it was asked to bind (bound or
 * not, a binding is to be unbound), so that a connection is unbound once, and only if it was bound here.
 */
public final class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    private final Set<ServiceConnection> bound = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags) {
        this.bound.add(connection);
        return context.bindService(intent, connection, flags);
    }

    /** Throws IllegalArgumentException for a connection that is not bound here. */
    public final void unbindService(Context context, ServiceConnection connection) {
        if (!this.bound.remove(connection)) {
            throw new IllegalArgumentException(connection.toString());
        }
        context.unbindService(connection);
    }
}
