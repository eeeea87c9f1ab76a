/*
 * Writes and reads UserPropertyParcel objects in a tagged parcel layout. writeEvent gets a
 * position from writeHeaderPlaceholder, emits each field as an int tag followed by its value, and
 * passes that position to finishLengthPrefix at the end. Fields 4 and 8 are written only when
 * their boxed values are non-null. createFromParcel gets an end offset from readHeader and loops
 * over tags until dataPosition reaches it, dispatching on the field id and skipping ids it does
 * not know. It then builds the object from whatever was found.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.support.AppUtils;
import app.parcel.ParcelReader;

public final class EventCreator implements Parcelable.Creator<UserPropertyParcel> {
    public static void writeEvent(UserPropertyParcel parcel, Parcel dest) {
        int position = AppUtils.writeHeaderPlaceholder(dest, 20293);
        int type = parcel.type;
        // 262145 is 0x00040001. Its low 16 bits are 1, the id that createFromParcel's (char) cast
        // picks out for case 1. The high half is 4, the byte size of the int that follows.
        dest.writeInt(262145);
        dest.writeInt(type);
        AppUtils.writeString(dest, 2, parcel.name, false);
        long timestamp = parcel.timestamp;
        // 524291 is 0x00080003, meaning field 3 carrying the 8-byte long timestamp.
        dest.writeInt(524291);
        dest.writeLong(timestamp);
        Long longValue = parcel.longValue;
        // A null longValue writes no tag at all, so reading this parcel back leaves longValue
        // null.
        if (longValue != null) {
            dest.writeInt(524292);
            dest.writeLong((long)longValue);
        }
        AppUtils.writeString(dest, 6, parcel.stringValue, false);
        AppUtils.writeString(dest, 7, parcel.origin, false);
        Double value = parcel.doubleValue;
        // 524296 is 0x00080008, meaning field 8 with an 8 byte double. It is likewise skipped when
        // null.
        if (value != null) {
            dest.writeInt(524296);
            dest.writeDouble((double)value);
        }

        AppUtils.finishLengthPrefix(dest, position);
    }

    @Override
    public final UserPropertyParcel createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        String stringValue = null;
        Long longValue = null;
        Float floatValue = null;
        String origin = null;
        String name = null;
        Double doubleValue = null;
        long timestamp = 0;
        int type = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The (char) cast keeps only the low 16 bits of the tag as the field id. For example,
            // 524291 gives case 3.
            switch ((char) header) {
                case 1:
                    type = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 3:
                    timestamp = ParcelReader.readLongField(parcel, header);
                    break;
                case 4:
                    // For an optional number, a size of 0 means the value is absent. Otherwise
                    // validateSize is given the expected byte count before reading: 8 for a long
                    // or double, 4 for a float.
                    int size = ParcelReader.readSize(parcel, header);
                    if (size != 0) {
                        ParcelReader.validateSize(parcel, header, size, 8);
                        longValue = (Long) parcel.readLong();
                    } else {
                        longValue = null;
                    }
                    break;
                case 5:
                    int size2 = ParcelReader.readSize(parcel, header);
                    if (size2 != 0) {
                        ParcelReader.validateSize(parcel, header, size2, 4);
                        floatValue = Float.valueOf(parcel.readFloat());
                    } else {
                        floatValue = null;
                    }
                    break;
                case 6:
                    stringValue = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    origin = ParcelReader.readString(parcel, header);
                    break;
                case 8:
                    int size3 = ParcelReader.readSize(parcel, header);
                    if (size3 != 0) {
                        ParcelReader.validateSize(parcel, header, size3, 8);
                        doubleValue = Double.valueOf(parcel.readDouble());
                    } else {
                        doubleValue = null;
                    }
                    break;
                // Unknown field ids are skipped rather than rejected, so parcels carrying extra
                // fields can still be read.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.finishHeader(parcel, end);
        // Fields never seen keep their start values: 0 for type and timestamp, and null for the
        // rest. writeEvent emits no field 5, so floatValue is always null when reading its output.
        return new UserPropertyParcel(type, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
    }

    @Override
    public final UserPropertyParcel[] newArray(int size) {
        return new UserPropertyParcel[size];
    }
}
