/*
 * Binder stub that unpacks incoming callback transactions and passes them on to the subclass,
 * which must be a ServiceCallback. Code 1 reads an int, a binder and a Bundle and calls
 * onServiceResult. Code 2 reads an int and a Bundle, then only logs through Log.wtf with a new
 * Exception. Code 3 reads a ResponseBundle, stores it on the callback's client, then calls
 * onServiceResult with the bundle it carries. Handled codes write a no-exception reply and return
 * true.
 */
package app.service.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.util.Log;

import app.analytics.StubBinder;
import app.analytics.ParcelHelper;
import app.util.XorStrings;

public abstract class AccountCallbackStub extends StubBinder implements NumberValue {
    public AccountCallbackStub() {
        super(XorStrings.decodeXor("", ""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1:
                int readInt = data.readInt();
                IBinder readStrongBinder = data.readStrongBinder();
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkFullyRead(data);
                ((ServiceCallback) this).onServiceResult(readInt, readStrongBinder, bundle);
                break;
            case 2: {
                int readInt2 = data.readInt();
                Bundle bundle2 = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                ParcelHelper.checkFullyRead(data);
                Log.wtf(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), new Exception());
                break;
            }
            case 3: {
                int readInt3 = data.readInt();
                IBinder readStrongBinder2 = data.readStrongBinder();
                ResponseBundle responseBundle = (ResponseBundle) ParcelHelper.readParcelable(data, ResponseBundle.CREATOR);
                ParcelHelper.checkFullyRead(data);
                ServiceCallback serviceCallback = (ServiceCallback) this;
                ClientCallbacks client = serviceCallback.client;
                Checks.checkNotNull(client, XorStrings.decodeXor("", ""));
                Checks.checkNotNull(responseBundle);
                // The response is stored on the client before onServiceResult runs, so code
                // started by that call can already read it.
                client.response = responseBundle;

                serviceCallback.onServiceResult(readInt3, readStrongBinder2, responseBundle.bundle);
                break;
            }
            // Unknown codes return false and leave the reply unwritten.
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }

}
