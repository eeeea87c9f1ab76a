/*
 * Completion task for uploads started by onStartCommand: if the service context agrees to start
 * the job id, it logs the id and passes the original intent back to that context's handleIntent.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.Intent;


public final class JobIntentRunnable implements Runnable {

    public final ServiceHelper helper;
    public final int jobId;
    public final AppLogger logger;
    public final Intent intent;

    @Override
    public final void run() {
        ServiceHelper helper = this.helper;
        int jobId = this.jobId;
        AppLogger logger = this.logger;
        Intent intent = this.intent;
        // helper.context must implement JobServiceHost or the cast throws; when tryStart returns
        // false, the logging and the intent handling are both skipped.
        if (((JobServiceHost) helper.context).tryStart(jobId)) {
            logger.verboseLogger.logWithValue(
                    XorStrings.decodeXor("", ""),
                    Integer.valueOf(jobId));
            helper.getLogger().verboseLogger.logMessage(
                    XorStrings.decodeXor("", ""));
            ((JobServiceHost) helper.context).handleIntent(intent);
        }
    }

    public JobIntentRunnable(ServiceHelper helper, int jobId, AppLogger logger, Intent intent) {
        this.helper = helper;
        this.jobId = jobId;
        this.logger = logger;
        this.intent = intent;
    }
}
