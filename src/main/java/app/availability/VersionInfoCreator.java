package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

public final class VersionInfoCreator implements Parcelable.Creator {


    @Override
    public final Object[] newArray(int n) {
        return new Bundle2[n];
    }

    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int Header = app.util.ParcelReader.readHeader(parcel);
        int v3 = 0;
        String str = null;
        long t = -1;
        while (parcel.dataPosition() < Header) {
            int i = parcel.readInt();
            switch ((char) i) {
                case 1:
                    str = app.util.ParcelReader.readString(parcel, i);
                    break;
                case 2:
                    v3 = app.util.ParcelReader.readInt(parcel, i);
                    break;
                case 3:
                    t = app.util.ParcelReader.readLong(parcel, i);
                    break;
                default:
                    app.util.ParcelReader.skipUnknownField(parcel, i);
                    break;
            }
        }
        app.util.ParcelReader.finishHeader(parcel, Header);
        return new Bundle2(str, v3, t);
    }

}
