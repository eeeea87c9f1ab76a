/*
 * Proxy for ServiceCallbacks across processes. requestConnect writes the interface token, the
 * callback binder, the int 1 and the request body, sends transaction 46, and waits for the reply.
 */
package app.service.remote;

import android.os.IBinder;
import android.os.Parcel;

import app.util.XorStrings;
import app.analytics.StubBinder;

public final class ServiceProxy2 implements ServiceCallbacks {
   public final IBinder binder;

   public ServiceProxy2(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public final IBinder asBinder() {
      return this.binder;
   }

   @Override
   public final void requestConnect(NumberValue callback, ServiceRequest request) {
      try {
         var data = Parcel.obtain();
         var reply = Parcel.obtain();
         try {
            data.writeInterfaceToken(XorStrings.decodeXor("", ""));
            // The callback is cast to StubBinder to be written as a binder, so any other
            // NumberValue throws ClassCastException.
            data.writeStrongBinder(((StubBinder)callback));
            data.writeInt(1);
            ServiceRequestCreator.writeRequest(request, data, 0);
            this.binder.transact(46, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, and the
            // finally recycles both parcels whether or not this throws.
            reply.readException();
         } finally {
            reply.recycle();
            data.recycle();
         }
      } catch (Throwable thrown) {
         // The throwable reaches the caller unchanged, including a checked RemoteException that
         // requestConnect does not declare.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions such as RemoteException without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
