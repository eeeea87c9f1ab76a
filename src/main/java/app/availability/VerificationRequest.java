package app.availability;

import android.os.Parcel;

import app.dynamic.ObjectWrapper;
import app.parcel.ParcelBase;
import app.parcel.ParcelWriter;

/** Asks the services app's verifier whether a package is signed by a known certificate. */
public final class VerificationRequest extends ParcelBase {
    public final String packageName;
    public final boolean allowTestKeys;
    public final boolean releaseKeysOnly;
    /** The caller's context, wrapped for the binder. */
    public final ObjectWrapper<?> context;
    /** A further flag for the verifier; the callers pass false. */
    public final boolean option;

    public VerificationRequest(String packageName, boolean allowTestKeys, boolean releaseKeysOnly, ObjectWrapper<?> context, boolean option) {
        this.packageName = packageName;
        this.allowTestKeys = allowTestKeys;
        this.releaseKeysOnly = releaseKeysOnly;
        this.context = context;
        this.option = option;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.begin(parcel, 20293);
        ParcelWriter.writeField(parcel, 1, this.packageName, flags);
        ParcelWriter.writeInt(parcel, 2, this.allowTestKeys ? 1 : 0);
        ParcelWriter.writeInt(parcel, 3, this.releaseKeysOnly ? 1 : 0);
        ParcelWriter.writeField(parcel, 4, this.context, flags);
        ParcelWriter.writeInt(parcel, 5, this.option ? 1 : 0);
        ParcelWriter.end(parcel, header);
    }
}
