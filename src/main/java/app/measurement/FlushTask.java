/*
 * Uploads queued batches through the UploadClient's remote service, with or without a user
 * property.
 */
package app.measurement;

import app.util.XorStrings;
import app.service.remote.Checks;

public final class FlushTask implements Runnable {
    public final UploadClient service;
    public final AppInfoParcel config;
    public final boolean discardParams;
    public final UserPropertyParcel userProperty;

    public FlushTask(UploadClient service, AppInfoParcel config, boolean discardParams, UserPropertyParcel userProperty) {
        this.service = service;
        this.config = config;
        this.discardParams = discardParams;
        this.userProperty = userProperty;
    }

    @Override
    public final void run() {
        UploadClient client = service;
        RemoteService remote = client.remoteService;
        // With no remote bound, the task only logs an error and does not mark a connection
        // attempt.
        if (remote == null) {
            client.service.getLog().errorLog.logMessage(XorStrings.decodeXor("",
                    ""));
            return;
        }
        Checks.checkNotNull(config);
        // When discardParams is true, null is sent in place of the user property.
        service.uploadBatches(remote, discardParams ? null : userProperty, config);
        service.markConnectionAttempt();
    }
}
