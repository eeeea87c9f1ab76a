/*
 * Rebuilds a Feature from a parcel that has a header and numbered fields. createFromParcel reads
 * fields until the header's end position: field 1 is the string, field 2 the int, and field 3 the
 * long.
 */
package app.availability;

import app.parcel.ParcelReader;
import android.os.Parcel;
import android.os.Parcelable;

public final class VersionInfoCreator implements Parcelable.Creator {


    @Override
    public final Object[] newArray(int n) {
        return new Feature[n];
    }

    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int Header = ParcelReader.readHeader(parcel);
        int v3 = 0;
        String str = null;
        // Fields that are absent keep these defaults: 0, null, and -1 for the long.
        long t = -1;
        while (parcel.dataPosition() < Header) {
            int i = parcel.readInt();
            switch ((char) i) {
                case 1:
                    str = ParcelReader.readString(parcel, i);
                    break;
                case 2:
                    v3 = ParcelReader.readInt(parcel, i);
                    break;
                case 3:
                    t = ParcelReader.readLongField(parcel, i);
                    break;
                default:
                    // Unknown field numbers are skipped, so extra fields from a writer do not
                    // break reading.
                    ParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }
        // The header is finished only after every field up to the end position has been consumed.
        ParcelReader.finishHeader(parcel, Header);
        return new Feature(str, v3, t);
    }

}
