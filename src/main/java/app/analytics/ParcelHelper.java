/*
 * Writes an optional parcelable as a 0/1 int flag followed by its body, writes an interface as its
 * binder, and checks that a parcel was read to its end. Values written by writeParcelable must be
 * read back with readParcelable, since both sides rely on the flag.
 */
package app.analytics;

import android.os.BadParcelableException;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Reads and writes the values of a Binder transaction: nullable parcelables behind a presence flag, binders. */
public final class ParcelHelper {
    public static final ClassLoader loader = ParcelHelper.class.getClassLoader();
    public static int state;

    private ParcelHelper() {
    }

    public static Parcelable readParcelable(Parcel parcel, Parcelable.Creator creator) {
        // A 0 flag means null was written; any other flag value counts as present and is handed to
        // the creator.
        return parcel.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(parcel);
    }

    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcelable.writeToParcel(parcel, 0);
        }
    }

    public static void writeInterface(Parcel parcel, IInterface iface) {
        // A null interface is written as a null binder.
        parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
    }

    public static void checkFullyRead(Parcel parcel) {
        int left = parcel.dataAvail();
        // Leftover bytes mean reader and writer disagree on the layout, so this throws with the
        // unread count.
        if (left > 0) {
            throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
        }
    }
}
