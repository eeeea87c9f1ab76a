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
import app.service.remote.BaseClient;
import app.service.remote.Checks;

public final class MeasurementServiceConnection implements ServiceConnection, BaseClient.OnConnectionFailed, BaseClient.OnConnected {
    public volatile boolean connecting;
    public volatile ServiceClient serviceClient;
    public final UploadClient client;

    @Override
    public final void onConnected(Bundle bundle) {
        Checks.checkNotMainThread(XorStrings.decodeXor("", ""));
        synchronized (this) {
            try {
                Checks.checkNotNull(this.serviceClient);
                this.client.host.getExecutor().post(new DispatchTask2(this, (RemoteService) this.serviceClient.getRemoteService(), 2));
            } catch (DeadObjectException | IllegalStateException unused) {
                this.serviceClient = null;
                this.connecting = false;
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        Checks.checkNotMainThread(XorStrings.decodeXor("", ""));
        AppLogger appLogger = this.client.host.appAnalytics;
        if (appLogger == null || !appLogger.isReady()) {
            appLogger = null;
        }
        if (appLogger != null) {
            appLogger.warnLogger.logWithValue(XorStrings.decodeXor("", ""), connectionResult);
        }
        synchronized (this) {
            this.connecting = false;
            this.serviceClient = null;
        }
        this.client.host.getExecutor().post(new TaskRunnable(this, 3));
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        Checks.checkNotMainThread(XorStrings.decodeXor("", ""));
        this.client.host.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
        this.client.host.getExecutor().post(new IdentifierTask(this, 1));
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        RemoteService remoteService;
        Checks.checkNotMainThread(XorStrings.decodeXor("", ""));
        synchronized (this) {
            if (iBinder == null) {
                this.connecting = false;
                this.client.host.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                return;
            }
            try {
                String interfaceDescriptor = iBinder.getInterfaceDescriptor();
                if (XorStrings.decodeXor("", "").equals(interfaceDescriptor)) {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface(XorStrings.decodeXor("", ""));
                    if (queryLocalInterface instanceof RemoteService) {
                        remoteService = (RemoteService) queryLocalInterface;
                    } else {
                        remoteService = new RemoteServiceProxy(iBinder);
                    }
                    this.client.host.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
                } else {
                    this.client.host.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), interfaceDescriptor);
                    remoteService = null;
                }
            } catch (RemoteException unused) {
                remoteService = null;
                this.client.host.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            }
            if (remoteService == null) {
                this.connecting = false;
                try {
                    ConnectionManager connectionManager = ConnectionManager.getInstance();
                    UploadClient uploadClient = this.client;
                    connectionManager.bind(uploadClient.host.appContext, uploadClient.connectionCallback);
                } catch (IllegalArgumentException unused2) {
                }
            } else {
                this.client.host.getExecutor().post(new ConnectionTask(this, remoteService, 8, null));
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Checks.checkNotMainThread(XorStrings.decodeXor("", ""));
        this.client.host.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
        this.client.host.getExecutor().post(new DispatchTask4(this, componentName, 3));
    }

    public MeasurementServiceConnection(UploadClient client) {
        this.client = client;
    }
}
