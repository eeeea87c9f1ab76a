/*
 * Wraps an IBinder as an IInterface and runs binder transactions against it. A caller gets a
 * request parcel from newParcel, which writes the descriptor as the interface token, then passes
 * it to one of three transact methods. Each of them recycles the request parcel once the call
 * ends, and readException rethrows any exception the remote side wrote into the reply.
 * transactVoid recycles the reply as well. transactForReply and transactUnchecked return the
 * reply, and the caller must read and recycle it.
 */
package app.remote;

import app.util.XorStrings;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;


public class RemoteProxy implements IInterface {

    public final IBinder remote;
    public final String descriptor;
    public final int mode;

    public RemoteProxy(IBinder remote, String descriptor, int mode) {
        this.mode = mode;
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public RemoteProxy(IBinder remote) {
        this.mode = 0;
        this.remote = remote;
        this.descriptor = XorStrings.decodeXor("", "");
    }

    @Override
    public final IBinder asBinder() {
        switch (mode) {
            case 0:
                return remote;
            case 1:
                return remote;
            default:
                return remote;
        }
    }

    public Parcel newParcel() {
        switch (mode) {
            case 0: 
            default: {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }
            case 1: 
            {
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(descriptor);
                return parcel;
            }
        }
    }

    public void transactVoid(int transactionCode, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(transactionCode, data, reply, 0);
                reply.readException();
            } finally {
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable undeclared$throw) {
            // Checked exceptions, RemoteException included, leave this method undeclared through
            // rethrowUnchecked; that call always throws, so its return value is never used.
            throw rethrowUnchecked(undeclared$throw);
        }
    }

    public Parcel transactForReply(int transactionCode, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(transactionCode, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    public Parcel transactUnchecked(int transactionCode, Parcel data) {
        try {
            Parcel reply = Parcel.obtain();
            try {
                remote.transact(transactionCode, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            return reply;
        } catch (Throwable undeclared$throw) {
            throw rethrowUnchecked(undeclared$throw);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        // Because of erasure the cast does nothing at runtime, so t is thrown as its own type.
        throw (T) t;
    }
}
