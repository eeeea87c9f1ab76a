package app.measurement;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class GetUserPropertiesTask implements Runnable {
    public final boolean includeInternal;
    public final String name;
    public final String origin;
    public final y1.u0_2 callback;
    public final AppMeasurementDynamiteService service;

    public GetUserPropertiesTask(AppMeasurementDynamiteService appMeasurementDynamiteService, y1.u0_2 callback, String name, String origin, boolean includeInternal) {
        this.service = appMeasurementDynamiteService;
        this.callback = callback;
        this.name = name;
        this.origin = origin;
        this.includeInternal = includeInternal;
    }

    @Override
    public final void run() {
        UploadClient manager = this.service.a.getServiceManager();
        y1.u0_2 callback = this.callback;
        String name = this.name;
        String origin = this.origin;
        boolean includeInternal = this.includeInternal;
        manager.stop();
        manager.checkInitialized();
        manager.runWhenConnected(new AsyncQueryTask(manager, name, origin, manager.createRequest(false), includeInternal, callback));
    }
}
