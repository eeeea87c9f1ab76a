package app.service;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailureListener;
import app.service.remote.ClientSettings;
import app.service.remote.ConnectionClient;

/**
 * The client of the services app's telemetry service. The service's descriptor and action belong
 * to the services app and are not in this tree: they are empty, as every hidden name is at run time.
 */
public final class ServiceRequest extends ConnectionClient<ServiceRequestBase> {
    public static final String DESCRIPTOR = "";

    public ServiceRequest(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks callbacks, ConnectionFailureListener failureListener) {
        super(context, looper, 0, clientSettings, callbacks, failureListener);
    }

    @Override
    public String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    public String getServiceAction() {
        return "";
    }

    @Override
    public ServiceRequestBase createServiceInterface(IBinder binder) {
        return new ServiceRequestBase(binder);
    }
}
