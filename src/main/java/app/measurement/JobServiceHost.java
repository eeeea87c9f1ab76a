/*
 * Contract a service context implements so that ServiceHelper's tasks can call back into it.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobServiceHost {
    void completeJob(JobParameters jobParameters, boolean reschedule);
    void handleIntent(Intent intent);
    boolean tryStart(int jobId);
}
