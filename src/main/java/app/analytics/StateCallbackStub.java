/*
 * Proxy side of the bundle callback: onResult parcels the Bundle and sends transaction code 1, the
 * code that AbstractTransactionStub.dispatchTransaction decodes.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.remote.RemoteProxy;
import app.util.XorStrings;

public final class StateCallbackStub extends RemoteProxy implements BundleCallback {

    public StateCallbackStub(IBinder binder) {
        super(binder, XorStrings.decodeXor("", ""), 2);
    }

    @Override
    public void onResult(Bundle bundle) {
        Parcel data = newParcel();

        ParcelHelper.writeParcelable(data, bundle);

        transactVoid(1, data);
    }
}
