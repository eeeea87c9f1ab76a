/*
 * Parcelable request carrying an account, a flags int and a sign-in account, together with a
 * version. writeToParcel lays these out as id-tagged fields inside a length-prefixed object, and
 * AccountRequestCreator reads them back through the four-argument constructor.
 */
package app.service.remote;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.AppUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountRequest extends ParcelBase {

	public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();

	public final int version;
	public final Account account;
	public final int flags;
	public final GoogleSignInAccount signInAccount;

	public AccountRequest(Account account, int i, GoogleSignInAccount googleSignInAccount) {
		// The three-argument constructor always records version 2. The four-argument one keeps
		// whatever version was read from a parcel.
		this.version = 2;
		this.account = account;
		this.flags = i;
		this.signInAccount = googleSignInAccount;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The position returned here goes to finishLengthPrefix at the end, once every field has
		// been written.
		int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
		// field header: id 1, 4 bytes long
		parcel.writeInt(262145);
		parcel.writeInt(this.version);
		AppUtils.writeParcelable(parcel, 2, this.account, i, false);
		// field header: id 3, 4 bytes long
		parcel.writeInt(262147);
		parcel.writeInt(this.flags);
		// The sign-in account is written as field 4, after the flags field 3.
		AppUtils.writeParcelable(parcel, 4, this.signInAccount, i, false);
		AppUtils.finishLengthPrefix(parcel, header);
	}

	public AccountRequest(int i, Account account, int flags, GoogleSignInAccount googleSignInAccount) {
		this.version = i;
		this.account = account;
		this.flags = flags;
		this.signInAccount = googleSignInAccount;
	}

}
