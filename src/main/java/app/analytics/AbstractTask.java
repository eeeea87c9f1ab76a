package app.analytics;

import android.os.RemoteException;

/**
 * A call to the measurement service that {@link MeasurementManager} runs on its executor. A manager
 * that has failed (or was turned off) skips the call; a call that throws is reported to the manager.
 * Either way {@link #onFailure} lets a waiting caller go.
 */
public abstract class AbstractTask implements Runnable {
    public final long timestamp;
    public final MeasurementManager client;
    /** Whether a failure is also sent to the service's health log. */
    public final boolean report;

    public AbstractTask(MeasurementManager client, boolean report) {
        this.client = client;
        this.timestamp = client.clock.currentTimeMillis();
        this.report = report;
    }

    @Override
    public final void run() {
        if (client.initialized) {
            onFailure();
            return;
        }
        try {
            execute();
        } catch (Exception e) {
            client.logException(e, false, report);
            onFailure();
        }
    }

    public abstract void execute() throws RemoteException;

    public void onFailure() {
    }
}
