/*
 * Connects to a remote service through the ClientCallbacks base by supplying the service
 * descriptor and bind action. It turns the returned IBinder into a RemoteService and reports a
 * minimum version. The base also receives the shared ConnectionManager for the context,
 * ErrorResolverBase.INSTANCE, the constant 93 and the two connection listeners.
 */
package app.measurement;

import app.util.XorStrings;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.availability.ErrorResolverBase;
import app.service.remote.ClientCallbacks;
import app.service.remote.ConnectionManager;

public final class ServiceClient extends ClientCallbacks<RemoteService> {
    public ServiceClient(
            final Context context,
            final Looper looper,
            final ClientCallbacks.ConnectionCallback connectionCallbacks,
            final ClientCallbacks.ConnectionFailedListener connectionFailedListener) {
        super(
                context,
                looper,
                ConnectionManager.getInstance(context),
                ErrorResolverBase.INSTANCE,
                93,
                connectionCallbacks,
                connectionFailedListener,
                null);
    }

  @Override
  public final String getServiceDescriptor() {
    return XorStrings.decodeXor("", "");
  }

  @Override
  public final String getServiceAction() {
    return XorStrings.decodeXor("", "");
  }

    @Override
    public final RemoteService createServiceInterface(final IBinder service) {
        RemoteService analyticsService;
        if (null == service) {
            analyticsService = null;
        } else {
            // queryLocalInterface gives the service object directly when it lives in this process;
            // otherwise the binder is wrapped in a RemoteServiceProxy that makes calls across
            // processes.
            IInterface localInterface = service.queryLocalInterface(XorStrings.decodeXor("", ""));
            analyticsService = localInterface instanceof RemoteService ? (RemoteService) localInterface : new RemoteServiceProxy(service);
        }
        return analyticsService;
    }

  @Override
  public final int getMinApkVersion() {
    return 12451000;
  }
}
