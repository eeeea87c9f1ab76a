package app.parcel;

import android.os.Parcelable;

/** Base of the field-tagged parcelables: none of them has file descriptors to describe. */
public abstract class ParcelBase implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
