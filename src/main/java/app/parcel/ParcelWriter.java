package app.parcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes the field-tagged format that ParcelReader reads: an object, and each field, is a header
 * holding its id, then its byte size, then its data.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Starts an object (id 20293) or a field with its size still open; returns where its data starts. */
    public static int begin(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Closes what begin started by writing its size. */
    public static void end(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeInt(Parcel parcel, int id, int value) {
        parcel.writeInt(4 << 16 | id);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int id, long value) {
        parcel.writeInt(8 << 16 | id);
        parcel.writeLong(value);
    }

    /** Writes a string, a binder or a parcelable as a sized field; a null value writes nothing. */
    public static void writeField(Parcel parcel, int id, Object value, int flags) {
        if (value == null) {
            return;
        }
        int start = begin(parcel, id);
        if (value instanceof String) {
            parcel.writeString((String) value);
        } else if (value instanceof IBinder) {
            parcel.writeStrongBinder((IBinder) value);
        } else {
            ((Parcelable) value).writeToParcel(parcel, flags);
        }
        end(parcel, start);
    }
}
