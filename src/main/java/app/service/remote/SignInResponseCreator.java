package app.service.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelReader;

import com.google.android.gms.common.ConnectionResult;

public final class SignInResponseCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		int validateObjectHeader = ParcelReader.readHeader(parcel);
		IBinder iBinder = null;
		ConnectionResult connectionResult = null;
		boolean hasResolution = false;
		boolean isSuccess = false;
		int i = 0;
		while (parcel.dataPosition() < validateObjectHeader) {
			int readHeader = parcel.readInt();
			char field = (char) readHeader;
			if (field != '\u0001') {
				if (field != '\u0002') {
					if (field != '\u0003') {
						if (field != '\u0004') {
							if (field != '\u0005') {
								ParcelReader.skipUnknownField(parcel, readHeader);
							} else {
								isSuccess = ParcelReader.readBoolean(parcel, readHeader);
							}
						} else {
							hasResolution = ParcelReader.readBoolean(parcel, readHeader);
						}
					} else {
						connectionResult = ParcelReader.readParcelable(parcel, readHeader, ConnectionResult.CREATOR);
					}
				} else {
					iBinder = ParcelReader.readStrongBinder(parcel, readHeader);
				}
			} else {
				i = ParcelReader.readInt(parcel, readHeader);
			}
		}
		ParcelReader.finishHeader(parcel, validateObjectHeader);
		return new SignInResponse(i, iBinder, connectionResult, hasResolution, isSuccess);
	}

	@Override
	public final Object[] newArray(int i) {
		return new SignInResponse[i];
	}
}
