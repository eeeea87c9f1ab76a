package app.measurement;

import app.util.XorStrings;
import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class ServiceClient extends n1.b_2 {
    public ServiceClient(
            final Context context,
            final Looper looper,
            final n1.b_2.a_2 connectionCallbacks,
            final n1.b_2.b_3 connectionFailedListener) {
        super(
                context,
                looper,
                n1.g_2.a(context),
                j1.e_2.b,
                93,
                connectionCallbacks,
                connectionFailedListener,
                null);
    }

  @Override
  public final String w() {
    return XorStrings.decodeXor("", "");
  }

  @Override
  public final String x() {
    return XorStrings.decodeXor("", "");
  }

    @Override
    public final IInterface o(final IBinder service) {
        RemoteService analyticsService;
        if (null == service) {
            analyticsService = null;
        } else {
            IInterface localInterface = service.queryLocalInterface(XorStrings.decodeXor("", ""));
            analyticsService = localInterface instanceof RemoteService ? (RemoteService) localInterface : new RemoteServiceProxy(service);
        }
        return analyticsService;
    }

  @Override
  public final int l() {
    return 12451000;
  }
}
