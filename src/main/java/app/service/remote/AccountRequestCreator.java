package app.service.remote;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class AccountRequestCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int validateObjectHeader = ParcelReader.readHeader(parcel);
		int i = 0;
		Account account = null;
		GoogleSignInAccount googleSignInAccount = null;
		int flags = 0;
		while (parcel.dataPosition() < validateObjectHeader) {
			int readHeader = parcel.readInt();
			char field = (char) readHeader;
			if (field != '\u0001') {
				if (field != '\u0002') {
					if (field != '\u0003') {
						if (field != '\u0004') {
							ParcelReader.skipUnknownField(parcel, readHeader);
						} else {
							googleSignInAccount = ParcelReader.readParcelable(parcel, readHeader, GoogleSignInAccount.CREATOR);
						}
					} else {
						flags = ParcelReader.readInt(parcel, readHeader);
					}
				} else {
					account = ParcelReader.readParcelable(parcel, readHeader, Account.CREATOR);
				}
			} else {
				i = ParcelReader.readInt(parcel, readHeader);
			}
		}
		ParcelReader.finishHeader(parcel, validateObjectHeader);
		return new AccountRequest(i, account, flags, googleSignInAccount);
	}

	@Override
	public final Object[] newArray(int i) {
		return new AccountRequest[i];
	}
}
