/*
 * Rebuilds an EventParams2 from a parcel. After readHeader gives the end offset, it walks each
 * tag, keeps the bundle from field 2 and skips every other field. If field 2 is absent the result
 * wraps a null bundle; if it appears twice, the later one wins.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

public final class EventParamsCreator implements Parcelable.Creator<EventParams2> {
    @Override
    public final EventParams2 createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            if (((char) readInt) != 2) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                bundle = ParcelReader.readBundle(parcel, readInt);
            }
        }
        ParcelReader.finishHeader(parcel, end);
        return new EventParams2(bundle);
    }

    @Override
    public final EventParams2[] newArray(int size) {
        return new EventParams2[size];
    }
}
