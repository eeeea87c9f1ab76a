/*
 * Binder receiving side: code 1 reads a parceled Bundle, checks the parcel was fully consumed,
 * casts this to BlockingResult to call onResult, so subclasses must implement it, and replies with
 * no exception; other codes return false.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;

import app.util.XorStrings;

public abstract class AbstractTransactionStub extends StubBinder implements BundleCallback {

    public AbstractTransactionStub() {
        super(XorStrings.decodeXor("",
                ""));
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            Bundle bundle = (Bundle) ParcelHelper.readParcelable(data,
                    Bundle.CREATOR);
            ParcelHelper.checkFullyRead(data);
            ((BlockingResult) this).onResult(bundle);
            reply.writeNoException();
            return true;
        }
        return false;
    }

}
