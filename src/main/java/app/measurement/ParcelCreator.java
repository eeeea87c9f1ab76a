/*
 * Rebuilds a ConditionalEvent from a Parcel in a tagged-field layout: readHeader returns the end
 * position, and each field header read in the loop is dispatched by its field id until that end.
 * Ids 2 to 12 fill three strings, a UserPropertyParcel, three longs, a boolean and three Events;
 * unknown ids are skipped. Fields not present keep null, 0 or false.
 */
package app.measurement;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String firstString = null;
        String secondString = null;
        UserPropertyParcel item = null;
        String thirdString = null;
        Event firstEvent = null;
        Event secondEvent = null;
        Event thirdEvent = null;
        int end = ParcelReader.readHeader(parcel);
        long firstLong = 0L;
        long secondLong = 0L;
        long thirdLong = 0L;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id, while the full
            // int is still passed to the ParcelReader calls.
            switch ((char) readInt) {
                case 2:
                    firstString = ParcelReader.readString(parcel, readInt);
                    break;
                case 3:
                    secondString = ParcelReader.readString(parcel, readInt);
                    break;
                case 4:
                    item = ParcelReader.readParcelable(parcel, readInt, UserPropertyParcel.CREATOR);
                    break;
                case 5:
                    firstLong = ParcelReader.readLongField(parcel, readInt);
                    break;
                case 6:
                    flag = ParcelReader.readBoolean(parcel, readInt);
                    break;
                case 7:
                    thirdString = ParcelReader.readString(parcel, readInt);
                    break;
                case 8:
                    firstEvent = ParcelReader.readParcelable(parcel, readInt, Event.CREATOR);
                    break;
                case 9:
                    secondLong = ParcelReader.readLongField(parcel, readInt);
                    break;
                case 10:
                    secondEvent = ParcelReader.readParcelable(parcel, readInt, Event.CREATOR);
                    break;
                case 11:
                    thirdLong = ParcelReader.readLongField(parcel, readInt);
                    break;
                case 12:
                    thirdEvent = ParcelReader.readParcelable(parcel, readInt, Event.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        ParcelReader.finishHeader(parcel, end);
        // Constructor arguments follow field-id order, 2 through 12.
        return new ConditionalEvent(firstString, secondString, item, firstLong, flag, thirdString, firstEvent, secondLong, secondEvent, thirdLong, thirdEvent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConditionalEvent[size];
    }
}
