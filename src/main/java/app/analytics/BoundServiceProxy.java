package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.XorStrings;

/** Calls the install referrer service in the app that bound it out. */
public final class BoundServiceProxy implements BoundService {
    public final IBinder remote;

    public BoundServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final Bundle send(Bundle request) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The same interface name that ServiceConnectionHandler looks the local interface up by.
            data.writeInterfaceToken(XorStrings.decodeXor("", ""));
            data.writeInt(1);
            request.writeToParcel(data, 0);
            remote.transact(BoundServiceStub.stubId, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
