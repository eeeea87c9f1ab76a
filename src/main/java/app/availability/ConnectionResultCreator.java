/*
 * Rebuilds a ConnectionResult from a parcel written as a header followed by numbered fields.
 * createFromParcel reads the header to get the end position, then reads fields until it reaches
 * that position, and passes the values it collected to the constructor.
 */
package app.availability;

import app.parcel.ParcelReader;
import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

public final class ConnectionResultCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int n) {
        return new ConnectionResult[n];
    }



    @Override
    public final Object createFromParcel(Parcel parcel) {
        int Header = ParcelReader.readHeader(parcel);
        int errorCode = 0;
        int errorMessage = 0;
        PendingIntent pendingIntent = null;
        String errorMsg = null;
        // Each field starts with an int whose low 16 bits hold the field number. Unknown numbers
        // are skipped, so newer writers stay readable, and fields that are absent keep their
        // default of 0 or null.
        while (parcel.dataPosition() < Header) {
            int readInt = parcel.readInt();
            char code = (char) readInt;
            if (code == 1) {
                errorCode = ParcelReader.readInt(parcel, readInt);
            } else if (code == 2) {
                errorMessage = ParcelReader.readInt(parcel, readInt);
            } else if (code == 3) {
                pendingIntent = ParcelReader.readParcelable(parcel, readInt, PendingIntent.CREATOR);
            } else if (code != 4) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                errorMsg = ParcelReader.readString(parcel, readInt);
            }
        }
        // This runs after the loop so the header's end position can be checked against where
        // reading stopped.
        ParcelReader.finishHeader(parcel, Header);
        // The order matters: field 1, field 2, the PendingIntent from field 3, then the string
        // from field 4.
        return new ConnectionResult(errorCode, errorMessage, pendingIntent, errorMsg);
    }


}
