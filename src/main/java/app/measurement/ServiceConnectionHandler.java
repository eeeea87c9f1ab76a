/*
 * ServiceConnection callback that turns a connected binder into a BoundService and hands it to the
 * owner's executor. It uses the in-process object when queryLocalInterface returns one, and
 * otherwise wraps the binder in a BoundServiceProxy. The service goes into a TaskRunnable2, so
 * follow-up work runs as an executor task rather than inside this callback. A null binder or a
 * RuntimeException during lookup is only logged. Disconnection only logs and clears no state.
 */
package app.measurement;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import app.analytics.BoundService;
import app.analytics.BoundServiceProxy;
import app.analytics.BoundServiceStub;
import app.connection.TaskRunnable2;
import app.util.XorStrings;

public final class ServiceConnectionHandler implements ServiceConnection {
    public final String name;
    public final ServiceOwner owner;

    public ServiceConnectionHandler(ServiceOwner owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        if (iBinder == null) {
            this.owner.system.getLogger().error.log(XorStrings.decodeXor("", ""));
            return;
        }
        BoundService service = null;
        try {
            int stubId = BoundServiceStub.stubId;
            String decodeXor = XorStrings.decodeXor("", "");
            IInterface queryLocalInterface = iBinder.queryLocalInterface(decodeXor);
            // A local interface means the service lives in this process and can be called
            // directly; otherwise calls go through the proxy.
            if (queryLocalInterface instanceof BoundService) {
                service = (BoundService) queryLocalInterface;
            } else {
                service = new BoundServiceProxy(iBinder);
            }
            if (service == null) {
                this.owner.system.getLogger().error.log(XorStrings.decodeXor("", ""));
                return;
            }
            this.owner.system.getLogger().verbose.log(XorStrings.decodeXor("", ""));
            this.owner.system.getExecutor().execute(new TaskRunnable2(this, service, this, 1));
        } catch (RuntimeException e) {
            this.owner.system.getLogger().error.logOneArg(XorStrings.decodeXor("", ""), e);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.owner.system.getLogger().verbose.log(XorStrings.decodeXor("", ""));
    }
}
