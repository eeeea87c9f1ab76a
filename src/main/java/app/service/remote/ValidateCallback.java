/*
 * ResultCallback that ServiceCallback posts with the binder a service returned. isCancelled
 * matches the binder's interface descriptor against the owner's getServiceDescriptor and builds
 * the service interface. It then moves the owner to state 4 from state 2 or 3, and on success
 * clears pendingResult, calls onConnected and returns true. Every other path returns false.
 * onResult passes its ConnectionResult to connectionFailedListener when one is set.
 */
package app.service.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;

import app.util.XorStrings;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

public final class ValidateCallback extends ResultCallback {
   public final IBinder binder;
   public final ClientCallbacks owner3;

   public ValidateCallback(ClientCallbacks client, int statusCode, IBinder binder, Bundle data) {
      super(client, statusCode, data);
      this.owner3 = client;
      this.binder = binder;
   }

   @Override
   public final void onResult(ConnectionResult result) {
      ClientCallbacks.ConnectionFailedListener listener = this.owner3.connectionFailedListener;
      if (listener != null) {
         listener.onConnectionFailed(result);
      }

      Objects.requireNonNull(this.owner3);
      System.currentTimeMillis();
   }

   @Override
   public final boolean isCancelled() {
      String serviceDesc = null;
      String remoteDesc;

      try {
         IBinder binder = this.binder;
         // A null binder makes checkNotNull throw NullPointerException, which escapes, since only
         // RemoteException is caught.
         Checks.checkNotNull(binder);
         remoteDesc = binder.getInterfaceDescriptor();
      } catch (RemoteException e) {
         Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
         return false;
      }

      if (this.owner3.getServiceDescriptor().equals(remoteDesc)) {
         IInterface service = this.owner3.createServiceInterface(this.binder);
         if (service != null) {
            // Either transition succeeding counts, and || skips the second once the first returns
            // true. If both fail, or the interface is null, false is returned.
            if (ClientCallbacks.transitionState(this.owner3, 2, 4, service) || ClientCallbacks.transitionState(this.owner3, 3, 4, service)) {
               this.owner3.pendingResult = null;
               ClientCallbacks.ConnectionCallback callback = this.owner3.connectionCallback;
               if (callback != null) {
                  callback.onConnected((Bundle)null);
               }

               return true;
            }
         }
      } else {
         // On a descriptor mismatch, both descriptors go into the warning and false is returned.
         serviceDesc = this.owner3.getServiceDescriptor();
         Log.w(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "") + serviceDesc + XorStrings.decodeXor("", "") + remoteDesc);
      }

      return false;
   }
}
