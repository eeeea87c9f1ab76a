package app.session;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.analytics.StubBinder;
import app.remote.RemoteProxy;

/** A binder handle on an object of one process, handed to another through a binder call. */
public interface SessionInfo extends IInterface {
    String DESCRIPTOR = SessionInfo.class.getName();

    abstract class Stub extends StubBinder implements SessionInfo {
        public Stub() {
            super(DESCRIPTOR);
        }

        /** A wrapped object answers no calls. */
        @Override
        public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            return false;
        }

        public static SessionInfo asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof SessionInfo ? (SessionInfo) local : new Proxy(binder);
        }
    }

    /** A handle on an object of another process. */
    final class Proxy extends RemoteProxy implements SessionInfo {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR, 1);
        }
    }
}
