/*
 * ServiceConnection that stores the bound service in its ClientCallbacks and reports binding
 * events to the client's handler with clientId in arg1. Connecting posts message 7 with a
 * FailureCallback of status 0, and disconnecting posts message 6 with arg2 set to 1. A null binder
 * goes to setConnectionError with 16 instead.
 */
package app.service.remote;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;

import app.util.XorStrings;

public final class ServiceConnectionImpl implements ServiceConnection {
   public final int clientId;
   public final ClientCallbacks client;

   public ServiceConnectionImpl(ClientCallbacks client, int index) {
      this.client = client;
      this.clientId = index;
   }

   @Override
   public final void onServiceConnected(ComponentName component, IBinder service) {
      ClientCallbacks owner = this.client;
      if (service == null) {
         ClientCallbacks.setConnectionError(owner, 16);
      } else {
         synchronized(owner.lock) {
            ClientCallbacks current = this.client;
            IInterface local = service.queryLocalInterface(XorStrings.decodeXor("", ""));
            // queryLocalInterface yields an object only for a binder living in this process;
            // otherwise ServiceProxy2 wraps the binder for calls across processes.
            if (local == null || !(local instanceof ServiceCallbacks)) {
               local = new ServiceProxy2(service);
            }

            current.serviceCallbacks = (ServiceCallbacks)local;
         }

         ClientCallbacks field = this.client;
         int clientId = this.clientId;
         field.handler.sendMessage(field.handler.obtainMessage(7, clientId, -1, new FailureCallback(field, 0)));
      }
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      ClientCallbacks owner;
      synchronized(this.client.lock) {
         owner = this.client;
         // serviceCallbacks is cleared under the same lock that sets it, so readers holding the
         // lock never see a half-finished change.
         owner.serviceCallbacks = null;
      }

      Handler clientHandler = owner.handler;
      clientHandler.sendMessage(clientHandler.obtainMessage(6, this.clientId, 1));
   }
}
