/*
 * Carries a signed-in account across processes. writeToParcel writes the name as field 1 and the
 * scopes as field 2, and CREATOR reads them back the same way, skipping any field it does not
 * know. getGrantedScopes gives the scopes as a set.
 */
package com.google.android.gms.auth.api.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.parcel.ParcelBase;
import app.parcel.ParcelReader;
import app.support.AppUtils;

/** An account signed in through the services app: its name and the scopes granted. */
public final class GoogleSignInAccount extends ParcelBase {
    public static final Parcelable.Creator<GoogleSignInAccount> CREATOR = new Parcelable.Creator<GoogleSignInAccount>() {
        @Override
        public GoogleSignInAccount createFromParcel(Parcel parcel) {
            int end = ParcelReader.readHeader(parcel);
            String name = null;
            // Starts as an empty array, so an account parcelled without field 2 reads back with no
            // scopes rather than null.
            Scope[] scopes = new Scope[0];
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The low 16 bits of the header are the field id.
                if ((char) header == 1) {
                    name = ParcelReader.readString(parcel, header);
                } else if ((char) header == 2) {
                    scopes = ParcelReader.readParcelableArray(parcel, header, Scope.CREATOR);
                } else {
                    ParcelReader.skipUnknownField(parcel, header);
                }
            }
            ParcelReader.finishHeader(parcel, end);
            return new GoogleSignInAccount(name, scopes);
        }

        @Override
        public GoogleSignInAccount[] newArray(int size) {
            return new GoogleSignInAccount[size];
        }
    };

    /** The account's name. */
    public final String accountName;
    public final Scope[] scopes;

    public GoogleSignInAccount(String name, Scope[] scopes) {
        this.accountName = name;
        this.scopes = scopes;
    }

    /** The scopes granted. */
    public Set<Scope> getGrantedScopes() {
        // A fresh set on each call, so callers may change it without touching scopes.
        return new HashSet<>(Arrays.asList(scopes));
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The position returned here goes to finishLengthPrefix after both fields, so every field
        // must be written between the two calls.
        int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        AppUtils.writeString(parcel, 1, accountName, false);
        AppUtils.writeParcelableArray(parcel, 2, scopes, flags, false);
        AppUtils.finishLengthPrefix(parcel, header);
    }
}
