/*
 * Serializes a ServiceRequest into a block of tagged fields and rebuilds one from such a block.
 * writeRequest emits ids 1 to 8 and 10 to 15 in ascending order. It writes int and boolean fields
 * inline and all other fields through AppUtils helpers. createFromParcel accepts fields in any
 * order by dispatching on the low 16 bits of each header, and skips ids it does not handle. Fields
 * missing from the parcel keep the defaults set before the loop.
 */
package app.service.remote;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import app.availability.Feature;
import app.parcel.ParcelReader;
import app.support.AppUtils;

public final class ServiceRequestCreator implements Parcelable.Creator {
    public static void writeRequest(ServiceRequest request, Parcel parcel, int writeFlags) {
        int headerPosition = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        int intValue = request.version;
        // Inline headers put 4 in the upper 16 bits and the field id in the lower 16. So 262145 is
        // 4 << 16 | 1, 262146 is id 2 and 262147 is id 3.
        parcel.writeInt(262145);
        parcel.writeInt(intValue);
        intValue = request.minVersion;
        parcel.writeInt(262146);
        parcel.writeInt(intValue);
        intValue = request.bindMode;
        parcel.writeInt(262147);
        parcel.writeInt(intValue);
        AppUtils.writeString(parcel, 4, request.packageName, false);
        AppUtils.writeBinder(parcel, 5, request.accountBinder, false);
        AppUtils.writeParcelableArray(parcel, 6, request.scopes, writeFlags, false);
        AppUtils.writeBundle(parcel, 7, request.extras, false);
        AppUtils.writeParcelable(parcel, 8, request.account, writeFlags, false);
        // Id 9 is never written, and the reader sends it to skipUnknownField.
        AppUtils.writeParcelableArray(parcel, 10, request.clientFeatures, writeFlags, false);
        AppUtils.writeParcelableArray(parcel, 11, request.serverFeatures, writeFlags, false);
        boolean boolValue = request.useCurrentAccount;
        // 262156 is 262144 + 12, which is field id 12. The boolean goes out as the int 1 or 0.
        parcel.writeInt(262156);
        parcel.writeInt(boolValue ? 1 : 0);
        intValue = request.authVersion;
        // 262157 is field 13, and 262158 below is field 14.
        parcel.writeInt(262157);
        parcel.writeInt(intValue);
        boolValue = request.requiresSignIn;
        parcel.writeInt(262158);
        parcel.writeInt(boolValue ? 1 : 0);
        AppUtils.writeString(parcel, 15, request.sessionKey, false);
        // Closes the block begun at headerPosition, so it must follow every field write.
        AppUtils.finishLengthPrefix(parcel, headerPosition);
    }

    public ServiceRequestCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int version = 0;
        int minVersion = 0;
        int bindMode = 0;
        String packageName = null;
        IBinder accountBinder = null;
        // Unlike the other fields, scopes, extras and both feature arrays start non-null. An empty
        // array or Bundle is kept when the field is absent.
        Scope[] scopes = ServiceRequest.EMPTY_SCOPES;
        Bundle extras = new Bundle();
        Feature[] clientFeatures = ServiceRequest.EMPTY_FEATURES;
        Feature[] serverFeatures = ServiceRequest.EMPTY_FEATURES;
        boolean useCurrentAccount = false;
        int authVersion = 0;
        boolean requiresSignIn = false;
        Account account = null;
        String sessionKey = null;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The char cast drops the upper 16 bits and leaves only the id. For example, header
            // 262156 becomes 12 and is read into useCurrentAccount.
            switch ((char) header) {
                case 1:
                    version = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    minVersion = ParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    bindMode = ParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    packageName = ParcelReader.readString(parcel, header);
                    break;
                case 5:
                    accountBinder = ParcelReader.readStrongBinder(parcel, header);
                    break;
                case 6:
                    scopes = ParcelReader.readParcelableArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    extras = ParcelReader.readBundle(parcel, header);
                    break;
                case 8:
                    account = ParcelReader.readParcelable(parcel, header, Account.CREATOR);
                    break;
                // Id 9 shares the skip path with unknown ids, so its contents are discarded.
                case 9:
                default:
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
                case 10:
                    clientFeatures = ParcelReader.readParcelableArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    serverFeatures = ParcelReader.readParcelableArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    useCurrentAccount = ParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    authVersion = ParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    requiresSignIn = ParcelReader.readBoolean(parcel, header);
                    break;
                // This is the last case, so it needs no break.
                case 15:
                    sessionKey = ParcelReader.readString(parcel, header);
            }
        }

        ParcelReader.finishHeader(parcel, end);
        // Arguments follow ascending field id order, the same order writeRequest uses.
        return new ServiceRequest(version, minVersion, bindMode, packageName, accountBinder, scopes, extras, account, clientFeatures, serverFeatures, useCurrentAccount, authVersion, requiresSignIn, sessionKey);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceRequest[size];
    }
}
