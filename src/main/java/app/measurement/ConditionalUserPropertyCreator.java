/*
 * Writes and reads an Event as tagged parcel fields: 2 name, 3 params, 4 origin, 5 timestamp.
 * writeToParcel writes a header placeholder, then patches in the total length, and
 * createFromParcel reads fields until that length is used up.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;
import app.support.AppUtils;

public final class ConditionalUserPropertyCreator implements Parcelable.Creator {
    public static void writeToParcel(Event conditionalUserProperty, Parcel parcel, int flags) {
        int start = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        AppUtils.writeString(parcel, 2, conditionalUserProperty.name, false);
        AppUtils.writeParcelable(parcel, 3, conditionalUserProperty.params, flags, false);
        AppUtils.writeString(parcel, 4, conditionalUserProperty.origin, false);
        long timestamp = conditionalUserProperty.timestamp;
        // header for field 5 followed by an 8-byte value
        parcel.writeInt(524293);
        parcel.writeLong(timestamp);
        // Fills in the length reserved at start, which the reader uses as its end position.
        AppUtils.finishLengthPrefix(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        EventParams2 eventParams = null;
        int end = ParcelReader.readHeader(parcel);
        long timestamp = 0;
        String name = null;
        String origin = null;
        // Fields may arrive in any order. Any field that is absent stays null, or 0 for the
        // timestamp.
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the field header, which the switch uses as
            // the field id.
            switch ((char) readInt) {
                case 2:
                    name = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    eventParams = ParcelReader.readParcelable(parcel, readInt, EventParams2.CREATOR);
                    break;
                case 4:
                    origin = ParcelReader.readString(parcel, readInt);
                    break;
                case 5:
                    timestamp = ParcelReader.readLongField(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped, so a parcel with extra fields still reads.
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new Event(name, eventParams, origin, timestamp);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcelable.Creator needs a typed array of Event.
        return new Event[size];
    }
}
