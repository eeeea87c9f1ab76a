/*
 * Rebuilds a ResolveRequest from a block of tagged fields. The header read gives the end position,
 * and the loop fills one local per field id until that position is reached. Fields absent from the
 * parcel keep null, false or 0.
 */
package app.service.remote;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    public ConnectionInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        ConnectionOptions options = null;
        int[] firstCodes = null;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int[] secondCodes = null;
        int count = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast keeps only the low 16 bits, which hold the field id, while each reader
            // still receives the full header.
            switch ((char) header) {
                case 1:
                    options = ParcelReader.readParcelable(parcel, header, ConnectionOptions.CREATOR);
                    break;
                case 2:
                    firstFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    secondFlag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    firstCodes = ParcelReader.readIntArray(parcel, header);
                    break;
                case 5:
                    count = ParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    secondCodes = ParcelReader.readIntArray(parcel, header);
                    break;
                // Ids not listed here are skipped, so extra fields do not stop decoding.
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.finishHeader(parcel, end);
        // Argument order differs from id order: the int array from id 4 comes before the count
        // from id 5.
        return new ResolveRequest(options, firstFlag, secondFlag, firstCodes, count, secondCodes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResolveRequest[size];
    }
}
