/*
 * Runnable that answers a BundleCallback on behalf of AppMeasurementDynamiteService. For type 0,
 * it gets the job store's UploadClient, calls ensureStarted and checkOnWorkerThread on it in that
 * order, and passes runWhenConnected a MeasurementTask3 built with buildUploadOptions(false) and
 * the callback. For any other type, it sends isDebugEnabled() of the measurement system to the
 * callback through the utils' returnBoolean.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTask3 implements Runnable {
    public final int type;
    public final AppMeasurementDynamiteService service;
    public final app.analytics.BundleCallback callback;

    public ServiceTask3(AppMeasurementDynamiteService appMeasurementDynamiteService, app.analytics.BundleCallback callback, int type) {
        this.type = type;
        this.service = appMeasurementDynamiteService;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                UploadClient uploadClient = this.service.measurementSystem.getJobStore();
                app.analytics.BundleCallback callback = this.callback;
                uploadClient.ensureStarted();
                uploadClient.checkOnWorkerThread();
                uploadClient.runWhenConnected(new MeasurementTask3(uploadClient, uploadClient.buildUploadOptions(false), callback, 1));
                return;
            default:
                this.service.measurementSystem.getUtils().returnBoolean(this.callback, this.service.measurementSystem.isDebugEnabled());
                return;
        }
    }
}
