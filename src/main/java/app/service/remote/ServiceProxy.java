/*
 * Proxy side of ServiceInfo2. Each call sends an empty request through transactForReply: code 2
 * reads back an int version, and code 1 reads back a binder wrapped as SessionInfo.
 */
package app.service.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.remote.RemoteProxy;
import app.session.SessionInfo;
import app.util.XorStrings;

public final class ServiceProxy extends RemoteProxy implements ServiceInfo2 {

	public ServiceProxy(IBinder iBinder) {
		super(iBinder, XorStrings.decodeXor("", ""), 1);
	}

	@Override
	public final int getVersion() throws RemoteException {
		Parcel newParcel = newParcel();
		newParcel = transactForReply(2, newParcel);
		int readInt = newParcel.readInt();
		newParcel.recycle();
		return readInt;
	}

	@Override
	public final SessionInfo getSessionInfo() throws RemoteException {
		Parcel newParcel = newParcel();
		newParcel = transactForReply(1, newParcel);
		// The returned binder is turned into a SessionInfo by SessionInfo.Stub.asInterface before
		// the reply is recycled.
		SessionInfo sessionInfo = SessionInfo.Stub.asInterface(newParcel.readStrongBinder());
		newParcel.recycle();
		return sessionInfo;
	}

}
