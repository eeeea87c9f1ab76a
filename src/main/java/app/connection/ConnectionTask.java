/*
 * Casts target and argument to the types its kind needs, then calls into the engine, the upload
 * client or the service connection. Kind 8 runs entirely inside the connection's monitor, so the
 * connecting flag and the client's remote service change together. Any kind other than 2, 6 or 8
 * falls to the default branch.
 */
package app.connection;

import app.measurement.AppInfoParcel;
import app.measurement.AppMeasurement;
import app.measurement.AppServiceStub;
import app.measurement.MeasurementServiceConnection;
import app.measurement.RemoteService;
import app.measurement.TimedEvent;
import app.measurement.UploadClient;
import app.service.remote.Checks;
import app.util.XorStrings;

/**
 * The measurement service's deferred steps, by kind: 2 resets an app's data in the engine, 6 sends the
 * current screen to the service, 8 takes up a bound service's interface, 10 starts the engine.
 */
public final class ConnectionTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The fourth constructor argument is never stored.
     */
    public ConnectionTask(Object target, Object argument, int kind, Object unused) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                AppServiceStub stub = (AppServiceStub) this.target;
                // The host's process lock is taken first, and only then is the app's data deleted
                // by the parcel's id.
                stub.host.acquireProcessLock();
                stub.host.deleteByAppId((AppInfoParcel) this.argument);
                return;
            }
            case 6: {
                UploadClient client = (UploadClient) this.target;
                TimedEvent screen = (TimedEvent) this.argument;
                RemoteService remote = client.remoteService;
                // If the client has no bound remote service, the screen is only logged as an error
                // and dropped.
                if (remote == null) {
                    client.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                    return;
                }
                String packageName = client.owner.context.getPackageName();
                // A null screen is still sent, as timestamp 0 with a null name and origin, plus
                // the package name.
                if (screen == null) {
                    remote.logEvent(0L, null, null, packageName);
                } else {
                    remote.logEvent(screen.timestamp, screen.name, screen.origin, packageName);
                }
                // The attempt is marked only after logEvent has returned normally.
                client.markConnectionAttempt();
                return;
            }
            case 8: {
                MeasurementServiceConnection connection = (MeasurementServiceConnection) this.target;
                synchronized (connection) {
                    connection.connecting = false;
                    UploadClient client = connection.owner;
                    // If the client is already connected, the new binder is ignored. Otherwise it
                    // is checked, stored and marked, and only then are the pending tasks flushed,
                    // so they see the new remote service.
                    if (!client.isConnected()) {
                        RemoteService remote = (RemoteService) this.argument;
                        Checks.checkNotNull(remote);
                        client.remoteService = remote;
                        client.markConnectionAttempt();
                        client.flushPendingTasks();
                    }
                }
                return;
            }
            // Every kind not matched above, 10 included, starts the engine.
            default:
                ((AppMeasurement) this.target).start();
        }
    }
}
