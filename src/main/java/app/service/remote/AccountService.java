/*
 * Binder interface with a single getAccount call. asInterface hands back the in-process
 * implementation when the binder has one, and otherwise wraps the binder in AccountAccessorProxy.
 */
package app.service.remote;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import app.analytics.StubBinder;
import app.util.XorStrings;

public interface AccountService extends IInterface {

	Account getAccount() throws RemoteException;

	abstract class Stub extends StubBinder implements AccountService {

		protected Stub() {
			super(null);
		}

		/**
		 * queryLocalInterface is called on the argument directly, so a null binder throws
		 * NullPointerException.
		 */
		public static AccountService asInterface(IBinder iBinder) {
			IInterface queryLocalInterface = iBinder.queryLocalInterface(XorStrings.decodeXor("", ""));
			if (queryLocalInterface instanceof AccountService) {
				return (AccountService) queryLocalInterface;
			}
			return new AccountAccessorProxy(iBinder);
		}

	}
}
