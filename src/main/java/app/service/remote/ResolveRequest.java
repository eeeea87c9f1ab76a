/*
 * Parcelable request holding client info, profile and email flags, a retry count and two optional
 * int arrays. writeToParcel writes them as id-tagged fields inside a length-prefixed object, and
 * CREATOR reads them back.
 */
package app.service.remote;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.support.AppUtils;

public class ResolveRequest extends ParcelBase {

	public static final Parcelable.Creator<ResolveRequest> CREATOR = new ConnectionInfoCreator();

	public final ConnectionOptions clientInfo;
	public final boolean requestProfile;
	public final boolean requestEmail;
	public final int[] permissionIds;
	public final int retryCount;
	public final int[] extraIds;

	@Override
	public final void writeToParcel(Parcel parcel, int i) {
		int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
		AppUtils.writeParcelable(parcel, 1, this.clientInfo, i, false);
		// field header: id 2, 4 bytes long
		parcel.writeInt(262146);
		// Booleans go out as int 1 or 0 in a fixed 4-byte field.
		parcel.writeInt(this.requestProfile ? 1 : 0);
		// field header: id 3, 4 bytes long
		parcel.writeInt(262147);
		parcel.writeInt(this.requestEmail ? 1 : 0);
		// A null array writes no field 4 at all, so a reader sees it as absent. An empty array
		// still writes a header followed by the array.
		if (this.permissionIds != null) {
			// An array has no fixed size, so it gets a placeholder header for id 4 that
			// finishLengthPrefix fills in after the data is written.
			int header2 = AppUtils.writeHeaderPlaceholder(parcel, 4);
			parcel.writeIntArray(this.permissionIds);
			AppUtils.finishLengthPrefix(parcel, header2);
		}
		// field header: id 5, 4 bytes long
		parcel.writeInt(262149);
		parcel.writeInt(this.retryCount);
		// Field 6 follows the same rule: it is written only when extraIds is non-null.
		if (this.extraIds != null) {
			int header2 = AppUtils.writeHeaderPlaceholder(parcel, 6);
			parcel.writeIntArray(this.extraIds);
			AppUtils.finishLengthPrefix(parcel, header2);
		}
		// The outer length is closed last, after every nested field is complete.
		AppUtils.finishLengthPrefix(parcel, header);
	}

	public ResolveRequest(ConnectionOptions clientInfo, boolean requestProfile, boolean requestEmail, int[] permissionIds, int retryCount, int[] extraIds) {
		this.clientInfo = clientInfo;
		this.requestProfile = requestProfile;
		this.requestEmail = requestEmail;
		this.permissionIds = permissionIds;
		this.retryCount = retryCount;
		this.extraIds = extraIds;
	}
}
