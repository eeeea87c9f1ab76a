/*
 * Holds a bundle, a feature array, an int of flags and a ResolveRequest. It writes them as tagged
 * fields 1 to 4 inside a block that ResponseBundleCreator reads back.
 */
package app.service.remote;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.availability.Feature;
import app.parcel.ParcelBase;
import app.support.AppUtils;

public final class ResponseBundle extends ParcelBase {
    public static final Parcelable.Creator<ResponseBundle> CREATOR = new ResponseBundleCreator();
    public Bundle bundle;
    public Feature[] features;
    public int flags;
    public ResolveRequest connectionInfo;

    @Override
    public final void writeToParcel(Parcel parcel, int writeFlags) {
        int headerPosition = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        AppUtils.writeBundle(parcel, 1, this.bundle, false);
        AppUtils.writeParcelableArray(parcel, 2, this.features, writeFlags, false);
        int flagsValue = this.flags;
        // 262147 is 4 << 16 | 3, so the reader's char cast sees field id 3. The int value follows
        // directly, with no helper involved.
        parcel.writeInt(262147);
        parcel.writeInt(flagsValue);
        AppUtils.writeParcelable(parcel, 4, this.connectionInfo, writeFlags, false);
        // Closes the block opened at headerPosition, so it must follow every field write.
        AppUtils.finishLengthPrefix(parcel, headerPosition);
    }

    public ResponseBundle() {
    }

    public ResponseBundle(Bundle bundle, Feature[] features, int flags, ResolveRequest connectionInfo) {
        this.bundle = bundle;
        this.features = features;
        this.flags = flags;
        this.connectionInfo = connectionInfo;
    }
}
