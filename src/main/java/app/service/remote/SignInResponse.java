/*
 * Parcelable sign-in reply holding a version, an optional token binder, a ConnectionResult and two
 * flags. writeToParcel writes them as id-tagged fields, which SignInResponseCreator reads back in
 * any order. equals compares only the ConnectionResult and the account accessor built from the
 * token binder.
 */
package app.service.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.AppUtils;

import com.google.android.gms.common.ConnectionResult;

public final class SignInResponse extends ParcelBase {

	public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();

	public final int version;
	public final IBinder tokenBinder;
	public final ConnectionResult connectionResult;
	public final boolean hasResolution;
	public final boolean isSuccess;

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
		// field header: id 1, 4 bytes long
		parcel.writeInt(262145);
		parcel.writeInt(this.version);
		// The token binder is written as field 2, between the version and the ConnectionResult.
		AppUtils.writeBinder(parcel, 2, this.tokenBinder, false);
		AppUtils.writeParcelable(parcel, 3, this.connectionResult, i, false);
		// field header: id 4, 4 bytes long
		parcel.writeInt(262148);
		// Both flags go out as int 1 or 0 in fixed 4-byte fields 4 and 5.
		parcel.writeInt(this.hasResolution ? 1 : 0);
		// field header: id 5, 4 bytes long
		parcel.writeInt(262149);
		parcel.writeInt(this.isSuccess ? 1 : 0);
		AppUtils.finishLengthPrefix(parcel, header);
	}

	public SignInResponse(int version, IBinder tokenBinder, ConnectionResult connectionResult, boolean hasResolution, boolean isSuccess) {
		this.version = version;
		this.tokenBinder = tokenBinder;
		this.connectionResult = connectionResult;
		this.hasResolution = hasResolution;
		this.isSuccess = isSuccess;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof SignInResponse)) {
			return false;
		}
		SignInResponse signInResponse = (SignInResponse) obj;
		// Version, hasResolution and isSuccess are ignored here. A null connectionResult on this
		// object throws NullPointerException.
		if (!this.connectionResult.equals(signInResponse.connectionResult) || !Preconditions.equal(getAccountAccessor(), signInResponse.getAccountAccessor())) {
			return false;
		}
		return true;
	}

	/**
	 * A null tokenBinder gives null. Otherwise asInterface returns the in-process AccountService
	 * or an AccountAccessorProxy around the binder.
	 */
	public final AccountService getAccountAccessor() {
		IBinder iBinder = this.tokenBinder;
		if (iBinder == null) {
			return null;
		}
		return AccountService.Stub.asInterface(iBinder);
	}

}
