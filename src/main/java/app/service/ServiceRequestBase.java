package app.service;

import android.os.IBinder;

import app.remote.RemoteProxy;

/** The services app's telemetry service over its binder (RemoteCallOperation writes its one call). */
public final class ServiceRequestBase extends RemoteProxy {
    public ServiceRequestBase(IBinder binder) {
        super(binder, ServiceRequest.DESCRIPTOR, 1);
    }
}
