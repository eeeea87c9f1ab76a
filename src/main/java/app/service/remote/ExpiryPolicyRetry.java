/*
 * Rebuilds a ConnectionDetails from a parcel. It reads the header to learn where the object ends,
 * then walks the fields one by one, keeping each known value and skipping the rest, and finally
 * passes all nine values to the constructor.
 */
package app.service.remote;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

/** Reads a ConnectionDetails as its writeToParcel writes it. */
public final class ExpiryPolicyRetry implements Parcelable.Creator<ConnectionDetails> {
    @Override
    public ConnectionDetails createFromParcel(Parcel parcel) {
        // readHeader gives the end position, and the loop reads until the data position reaches
        // it.
        int end = ParcelReader.readHeader(parcel);
        // Fields absent from the parcel keep these defaults: 0 for the numbers and null for the
        // two strings.
        int type = 0;
        int priority = 0;
        int level = 0;
        long startTime = 0L;
        long endTime = 0L;
        String name = null;
        String tag = null;
        int width = 0;
        int height = 0;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The low 16 bits of the header select the field; a field written twice keeps the last
            // value read.
            switch ((char) header) {
                case 1:
                    type = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    priority = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    level = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    startTime = ParcelReader.readLongField(parcel, header);
                    break;
                case 5:
                    endTime = ParcelReader.readLongField(parcel, header);
                    break;
                case 6:
                    name = ParcelReader.readString(parcel, header);
                    break;
                case 7:
                    tag = ParcelReader.readString(parcel, header);
                    break;
                case 8:
                    width = ParcelReader.readInt(parcel, header);
                    break;
                case 9:
                    height = ParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped rather than rejected, so a parcel carrying
                    // extra fields still reads.
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new ConnectionDetails(type, priority, level, startTime, endTime, name, tag, width, height);
    }

    @Override
    public ConnectionDetails[] newArray(int size) {
        return new ConnectionDetails[size];
    }
}
