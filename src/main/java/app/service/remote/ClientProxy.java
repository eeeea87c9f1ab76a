/*
 * Caller-side proxy that turns each ClientApi call into a binder transaction through RemoteProxy.
 * Each method gets a parcel from newParcel, writes its arguments with ParcelHelper, and sends a
 * fixed code through transactForReply: 7 for isConnected, 5 for addListener, 6 for fetchResult. It
 * then reads one value from the reply and recycles the reply before returning.
 */
package app.service.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.availability.ClientListener;
import app.availability.VerificationRequest;
import app.availability.VerificationResult;
import app.remote.RemoteProxy;
import app.util.XorStrings;
import app.session.SessionInfo;
import app.analytics.ParcelHelper;

public final class ClientProxy extends RemoteProxy implements ClientApi {
   @Override
   public final boolean isConnected() throws RemoteException {
      Parcel data = this.newParcel();
      Parcel reply = this.transactForReply(7, data);
      // Reads ParcelUtils' static state; the value itself is unused.
      int state = ParcelHelper.state;
      // The reply carries the boolean as an int, and any non-zero value reads as true.
      boolean result = reply.readInt() != 0;
      reply.recycle();
      return result;
   }

   @Override
   public final boolean addListener(ClientListener listener, SessionInfo request) throws RemoteException {
      Parcel data = this.newParcel();
      ParcelHelper.writeParcelable(data, listener);
      ParcelHelper.writeInterface(data, request);
      Parcel reply = this.transactForReply(5, data);
      boolean result = reply.readInt() != 0;
      reply.recycle();
      return result;
   }

   public ClientProxy(IBinder binder) {
      super(binder, XorStrings.decodeXor("", ""), 1);
   }

   @Override
   public final VerificationResult fetchResult(VerificationRequest request) throws RemoteException {
      Parcel data = this.newParcel();
      ParcelHelper.writeParcelable(data, request);
      Parcel reply = this.transactForReply(6, data);
      // The result is rebuilt from the reply by ParcelHelper.readParcelable using
      // VerificationResult.CREATOR.
      VerificationResult result = (VerificationResult)ParcelHelper.readParcelable(reply, VerificationResult.CREATOR);
      reply.recycle();
      return result;
   }
}
