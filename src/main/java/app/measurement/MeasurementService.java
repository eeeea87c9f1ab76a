package app.measurement;

import android.app.Service;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.IBinder;

/**
 * Runs the measurement engine: bound clients get its stub, and the upload alarm starts it to upload.
 * The engine's hub stops at its hidden preference keys; the service then runs on without an engine.
 */
public final class MeasurementService extends Service implements JobServiceHost {
    public final ServiceHelper helper = new ServiceHelper(this);
    public AppMeasurement engine;

    @Override
    public final void onCreate() {
        super.onCreate();
        try {
            this.engine = AppMeasurement.getInstance(this);
            this.helper.onCreateTasks();
        } catch (RuntimeException stopped) {
            this.engine = null;
        }
    }

    @Override
    public final void onDestroy() {
        if (this.engine != null) {
            this.helper.onDestroyTasks();
        }
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return this.engine == null ? null : this.helper.onBind(intent);
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        return this.engine == null || this.helper.onStartIntent(intent);
    }

    @Override
    public final void onRebind(Intent intent) {
        if (this.engine != null) {
            this.helper.handleIntent(intent);
        }
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        if (this.engine == null) {
            stopSelfResult(startId);
        } else {
            this.helper.onStartCommand(intent, startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public final boolean tryStart(int startId) {
        return stopSelfResult(startId);
    }

    /** The alarm's receiver holds nothing for the intent it passed on. */
    @Override
    public final void handleIntent(Intent intent) {
    }

    @Override
    public final void completeJob(JobParameters params, boolean reschedule) {
        throw new UnsupportedOperationException();
    }
}
