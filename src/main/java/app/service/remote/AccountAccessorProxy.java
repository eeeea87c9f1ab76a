/*
 * Client-side proxy for AccountService. getAccount hands a fresh parcel and code 2 to
 * transactForReply, then reads an Account out of the parcel that comes back.
 */
package app.service.remote;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.analytics.ParcelHelper;
import app.remote.RemoteProxy;
import app.util.XorStrings;

public final class AccountAccessorProxy extends RemoteProxy implements AccountService {

	public AccountAccessorProxy(IBinder iBinder) {
		super(iBinder, XorStrings.decodeXor("", ""), 1);
	}

	@Override
	public final Account getAccount() throws RemoteException {
		Parcel newParcel = newParcel();
		newParcel = transactForReply(2, newParcel);
		Account account = (Account) ParcelHelper.readParcelable(newParcel, Account.CREATOR);
		// The reply is recycled only after the Account has been read from it.
		newParcel.recycle();
		return account;
	}

}
