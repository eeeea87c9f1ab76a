/*
 * Receives Android service-binding and client-connection callbacks for an UploadClient and turns
 * each into a task on the owner's executor. Every callback first calls Checks.checkMainThread,
 * then logs or updates state as needed, and posts a task that carries this connection. The two
 * volatile fields, connecting and client, are written only inside synchronized blocks on this
 * object. They are cleared on every failure path.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

import app.connection.ConnectionTask;
import app.connection.TaskRunnable;
import connection.ConnectionManager;
import app.service.remote.ClientCallbacks;
import app.service.remote.Checks;

public final class MeasurementServiceConnection implements ServiceConnection, ClientCallbacks.ConnectionFailedListener, ClientCallbacks.ConnectionCallback {
    public volatile boolean connecting;
    public volatile ServiceClient client;
    public final UploadClient owner;

    @Override
    public final void onConnected(Bundle bundle) {
        Checks.checkMainThread(XorStrings.decodeXor("", ""));
        synchronized (this) {
            try {
                Checks.checkNotNull(this.client);
                this.owner.owner.getExecutor().execute(new DispatchTask2(this, (RemoteService) this.client.getRemoteService(), 2));
            } catch (DeadObjectException | IllegalStateException unused) {
                this.client = null;
                this.connecting = false;
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        Checks.checkMainThread(XorStrings.decodeXor("", ""));
        // connectionStore is used only when it is non-null and initialized. Otherwise the failure
        // goes unlogged, but the state reset and task below still happen.
        AppLogger appLogger = this.owner.owner.connectionStore;
        if (appLogger == null || !appLogger.isInitialized()) {
            appLogger = null;
        }
        if (appLogger != null) {
            appLogger.warnLogger.logWithValue(XorStrings.decodeXor("", ""), connectionResult);
        }
        synchronized (this) {
            this.connecting = false;
            this.client = null;
        }
        // The task is posted after the lock is released, with both fields already cleared. It is a
        // TaskRunnable with code 3.
        this.owner.owner.getExecutor().execute(new TaskRunnable(this, 3));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // Only logs and posts an IdentifierTask with code 1. Unlike onConnectionFailed, it leaves
        // connecting and client untouched.
        Checks.checkMainThread(XorStrings.decodeXor("", ""));
        this.owner.owner.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
        this.owner.owner.getExecutor().execute(new IdentifierTask(this, 1));
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        RemoteService remoteService;
        Checks.checkMainThread(XorStrings.decodeXor("", ""));
        synchronized (this) {
            // A null binder ends the attempt. Connecting is cleared and an error is logged, with
            // no unbind and no task posted.
            if (iBinder == null) {
                this.connecting = false;
                this.owner.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                return;
            }
            try {
                String interfaceDescriptor = iBinder.getInterfaceDescriptor();
                // The binder's interface descriptor must match the expected constant. A local
                // object that already implements RemoteService is used as is; otherwise the binder
                // is wrapped in a RemoteServiceProxy.
                if (XorStrings.decodeXor("", "").equals(interfaceDescriptor)) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    if (queryLocalInterface instanceof RemoteService) {
                        remoteService = (RemoteService) queryLocalInterface;
                    } else {
                        remoteService = new RemoteServiceProxy(iBinder);
                    }
                    this.owner.owner.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
                } else {
                    this.owner.owner.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), interfaceDescriptor);
                    remoteService = null;
                }
            } catch (RemoteException unused) {
                remoteService = null;
                this.owner.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            }
            // Every failure path above clears connecting and unbinds through ConnectionManager,
            // using the owner's context and connectionCallback. An IllegalArgumentException from
            // the unbind is swallowed.
            if (remoteService == null) {
                this.connecting = false;
                try {
                    ConnectionManager connectionManager = ConnectionManager.getInstance();
                    UploadClient uploadClient = this.owner;
                    connectionManager.unbindService(uploadClient.owner.context, uploadClient.connectionCallback);
                } catch (IllegalArgumentException unused2) {
                }
            } else {
                // On success, connecting is left as it was, and the service goes to a
                // ConnectionTask with code 8.
                this.owner.owner.getExecutor().execute(new ConnectionTask(this, remoteService, 8, null));
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Checks.checkMainThread(XorStrings.decodeXor("", ""));
        this.owner.owner.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
        // Logs, then posts a DispatchTask4 with the component name and code 3. Neither field is
        // changed here.
        this.owner.owner.getExecutor().execute(new DispatchTask4(this, componentName, 3));
    }

    public MeasurementServiceConnection(UploadClient client) {
        this.owner = client;
    }
}
