/*
 * Client-side binder proxy: getVersion sends transaction code 2 and reads an int reply, while
 * onEvent writes two strings, a bundle and a long in that order and sends code 1. The receiving
 * side must read the fields in that same order.
 */
package app.analytics;

import app.util.XorStrings;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.remote.RemoteProxy;

public final class SessionBinderProxy extends RemoteProxy implements ServiceCallback {
    public SessionBinderProxy(IBinder iBinder) {
        super(iBinder, XorStrings.decodeXor("", ""), 2);
    }

    @Override
    public final int getVersion() {
        // The reply parcel is recycled once the int is read, so it must not be used afterwards.
        Parcel transactUnchecked = transactUnchecked(2, newParcel());
        int readInt = transactUnchecked.readInt();
        transactUnchecked.recycle();
        return readInt;
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        Parcel newParcel = newParcel();
        newParcel.writeString(str);
        newParcel.writeString(str2);
        ParcelHelper.writeParcelable(newParcel, bundle);
        newParcel.writeLong(j);
        transactVoid(1, newParcel);
    }
}
