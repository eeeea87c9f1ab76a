package app.measurement;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

/**
 * The upload job that AlarmJobScheduler schedules from API 24 on: the engine uploads, then the job
 * is finished. Without an engine (its hub stops at hidden data) there is no work to do.
 */
public final class MeasurementJobService extends JobService implements JobServiceHost {
    public final ServiceHelper helper = new ServiceHelper(this);

    @Override
    public final boolean onStartJob(JobParameters params) {
        try {
            AppMeasurement.getInstance(this);
        } catch (RuntimeException stopped) {
            return false;
        }
        return this.helper.onStartJob(params);
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        return false;
    }

    @Override
    public final void completeJob(JobParameters params, boolean reschedule) {
        jobFinished(params, reschedule);
    }

    @Override
    public final void handleIntent(Intent intent) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean tryStart(int startId) {
        throw new UnsupportedOperationException();
    }
}
