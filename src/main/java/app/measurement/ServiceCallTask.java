/*
 * Runs one upload pass against the client's remote service. If no service is bound, it logs an
 * error and returns. Otherwise it passes the request to uploadBatches, giving it the listener only
 * when fromCache is false, and then records the connection attempt.
 */
package app.measurement;

import app.util.XorStrings;
import app.service.remote.Checks;

public final class ServiceCallTask implements Runnable {
    public final boolean fromCache;
    public final ConditionalEvent listener;
    public final AppInfoParcel request;
    public final UploadClient service;

    public ServiceCallTask(UploadClient uploadClient, AppInfoParcel appInfoParcel, boolean fromCache, ConditionalEvent conditionalEvent, ConditionalEvent otherEvent) {
        this.service = uploadClient;
        this.request = appInfoParcel;
        this.fromCache = fromCache;
        this.listener = conditionalEvent;
    }

    @Override
    public final void run() {
        // The field is read once, so the null check and the upload use the same reference.
        RemoteService iAnalyticsService = this.service.remoteService;
        if (iAnalyticsService == null) {
            this.service.system.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return;
        }
        Checks.checkNotNull(this.request);
        this.service.uploadBatches(iAnalyticsService, this.fromCache ? null : this.listener, this.request);
        this.service.markConnectionAttempt();
    }
}
