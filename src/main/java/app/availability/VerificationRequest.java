package app.availability;

import android.os.Parcel;

import app.dynamic.ObjectWrapper;
import app.parcel.ParcelBase;
import app.support.AppUtils;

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
        int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        AppUtils.writeString(parcel, 1, this.packageName, false);
        parcel.writeInt(262146);
        parcel.writeInt(this.allowTestKeys ? 1 : 0);
        parcel.writeInt(262147);
        parcel.writeInt(this.releaseKeysOnly ? 1 : 0);
        AppUtils.writeBinder(parcel, 4, this.context == null ? null : this.context.asBinder(), false);
        parcel.writeInt(262149);
        parcel.writeInt(this.option ? 1 : 0);
        AppUtils.finishLengthPrefix(parcel, header);
    }
}
