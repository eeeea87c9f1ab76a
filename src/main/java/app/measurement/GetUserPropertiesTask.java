/*
 * Captures the callback, name, origin and includeInternal for a query. run() then hands these to
 * the job store's AsyncQueryTask, to run once a connection exists.
 */
package app.measurement;

import app.analytics.BundleCallback;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class GetUserPropertiesTask implements Runnable {
    public final boolean includeInternal;
    public final String name;
    public final String origin;
    public final BundleCallback callback;
    public final AppMeasurementDynamiteService service;

    public GetUserPropertiesTask(AppMeasurementDynamiteService appMeasurementDynamiteService, BundleCallback callback, String name, String origin, boolean includeInternal) {
        this.service = appMeasurementDynamiteService;
        this.callback = callback;
        this.name = name;
        this.origin = origin;
        this.includeInternal = includeInternal;
    }

    @Override
    public final void run() {
        UploadClient manager = this.service.measurementSystem.getJobStore();
        BundleCallback callback = this.callback;
        String name = this.name;
        String origin = this.origin;
        boolean includeInternal = this.includeInternal;
        // stop() and checkInitialized() run before the query is queued, matching the order the
        // other job-store tasks use.
        manager.stop();
        manager.checkInitialized();
        // buildUploadOptions(false) supplies the options for the query. The callback receives the
        // result from AsyncQueryTask.
        manager.runWhenConnected(new AsyncQueryTask(manager, name, origin, manager.buildUploadOptions(false), includeInternal, callback));
    }
}
