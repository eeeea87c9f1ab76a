/*
 * Reads the tagged fields written by ResponseBundle.writeToParcel back into a ResponseBundle. The
 * header gives the end position, and the loop dispatches on each field id until that position is
 * reached, skipping unknown ids.
 */
package app.service.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.availability.Feature;
import app.parcel.ParcelReader;

public final class ResponseBundleCreator implements Parcelable.Creator {
    public ResponseBundleCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        Bundle bundle = null;
        Feature[] features = null;
        ResolveRequest connectionInfo = null;
        // Defaults when a field is absent: null bundle, features and connection info, and flags of
        // 0.
        int flags = 0;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case 1:
                    bundle = ParcelReader.readBundle(parcel, header);
                    break;
                case 2:
                    features = ParcelReader.readParcelableArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    flags = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    // The nested value is rebuilt through ResolveRequest.CREATOR, so that creator
                    // decodes its own field layout.
                    connectionInfo = ParcelReader.readParcelable(parcel, header, ResolveRequest.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, header);
            }
        }

        ParcelReader.finishHeader(parcel, end);
        return new ResponseBundle(bundle, features, flags, connectionInfo);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ResponseBundle[size];
    }
}
