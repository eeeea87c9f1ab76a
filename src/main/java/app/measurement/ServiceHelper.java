/*
 * Backs a service's lifecycle: it logs create, destroy and incoming intents, binds clients to a
 * new AppServiceStub over the engine, and runs uploads for alarm starts and scheduled jobs.
 * onStartCommand and onStartJob share uploadThen. On the engine's executor, uploadThen takes the
 * process lock, registers the completion task, then starts the batch upload, and the completion
 * task then reports back to the service context. Logging goes through
 * MeasurementSystem.getInstance, while the binder and upload paths use AppMeasurement.getInstance.
 */
package app.measurement;

import app.util.XorStrings;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;


public final class ServiceHelper {

    public final Context context;

    public ServiceHelper(Context context) {
        this.context = context;
    }

    public final AppLogger getLogger() {
        return MeasurementSystem.getInstance(context, null, null).getLogger();
    }

    public final void onCreateTasks() {
        MeasurementSystem.getInstance(context, null, null).getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
    }

    public final void onDestroyTasks() {
        MeasurementSystem.getInstance(context, null, null).getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
    }

    /**
     * Returns true for both null and non-null intents; only the log level differs.
     */
    public final boolean onStartIntent(Intent intent) {
        if (intent == null) {
            getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return true;
        }
        String action = intent.getAction();
        getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), action);
        return true;
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return;
        }
        String action = intent.getAction();
        getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), action);
    }

    /** A bound client gets the engine's stub. */
    public final IBinder onBind(Intent intent) {
        // Each bind creates a new stub, so trustedCaller and trusted are cached per binding.
        return new AppServiceStub(AppMeasurement.getInstance(context));
    }

    /** The alarm's start: upload, then stop the service for this start id. */
    public final void onStartCommand(Intent intent, int startId) {
        AppMeasurement engine = AppMeasurement.getInstance(context);
        AppLogger logger = engine.getLogger();
        // A null intent only produces a warning; no upload runs.
        if (intent == null) {
            logger.warnLogger.logMessage(XorStrings.decodeXor("", ""));
            return;
        }
        logger.verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), Integer.valueOf(startId), intent.getAction());
        uploadThen(engine, new JobIntentRunnable(this, startId, logger, intent));
    }

    /** The scheduled job: upload, then finish the job. */
    public final boolean onStartJob(JobParameters params) {
        AppMeasurement engine = AppMeasurement.getInstance(context);
        // Returning true tells the job scheduler that the job continues after this method returns;
        // MeasurementTask3 finishes it later.
        uploadThen(engine, new MeasurementTask3(this, engine.getLogger(), params));
        return true;
    }

    public final void uploadThen(AppMeasurement engine, Runnable done) {
        engine.getExecutor().execute(() -> {
            // The done task is registered before uploadBatch starts, so it is already in place
            // when the upload completes.
            engine.acquireProcessLock();
            engine.runAfterUpload(done);
            engine.uploadBatch();
        });
    }
}
