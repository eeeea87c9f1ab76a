package app.analytics;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder that registers itself under the given interface descriptor and hands
 * transactions to {@link #dispatchTransaction}.
 */
public class StubBinder extends Binder implements IInterface {
	/**
	 * Base constructor that requires a descriptor for our service.
	 */
	public StubBinder(String descriptor) {
		attachInterface(this, descriptor);
	}

	/**
	 * Same as the normal Binder class this returns our service as a binder.
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

	/**
	 * Codes above 0xffffff are offered to Binder first; lower codes must carry this
	 * interface's descriptor. Anything not handled goes to {@link #dispatchTransaction}.
	 */
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code > 0xffffff) {
			if (super.onTransact(code, data, reply, flags)) {
				return true;
			}
		} else
			data.enforceInterface(getInterfaceDescriptor());

		return dispatchTransaction(code, data, reply, flags);
	}

	/**
	 * Handles a transaction; subclasses override this.
	 */
	public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		throw null;
	}
}
