/*
 * Carries the verifier's answer across a binder as a length-prefixed parcel with four numbered
 * fields: the allowed flag (1), details text (2), reason (3) and status (4). The creator reads
 * fields in any order until the recorded end and keeps the defaults for absent ones. writeToParcel
 * emits the fields in number order inside a header whose position is returned and closed
 * afterwards.
 */
package app.availability;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelBase;
import app.parcel.ParcelReader;
import app.support.AppUtils;

/** The services app verifier's answer: whether the package is allowed, why, and in what state. */
public final class VerificationResult extends ParcelBase {
    public static final Parcelable.Creator<VerificationResult> CREATOR = new Parcelable.Creator<VerificationResult>() {
        @Override
        public VerificationResult createFromParcel(Parcel parcel) {
            int end = ParcelReader.readHeader(parcel);
            boolean enabled = false;
            String details = null;
            int reason = 0;
            int status = 0;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                // The low 16 bits of the header are the field number, and the char cast picks them
                // out; for example, 262147 is 4·65536+3, which is field 3.
                switch ((char) header) {
                    case 1:
                        enabled = ParcelReader.readBoolean(parcel, header);
                        break;
                    case 2:
                        details = ParcelReader.readString(parcel, header);
                        break;
                    case 3:
                        reason = ParcelReader.readInt(parcel, header);
                        break;
                    case 4:
                        status = ParcelReader.readInt(parcel, header);
                        break;
                    default:
                        // Unknown field numbers are skipped rather than failing, so extra fields
                        // from the writer do not stop the read.
                        ParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            ParcelReader.finishHeader(parcel, end);
            return new VerificationResult(enabled, details, reason, status);
        }

        @Override
        public VerificationResult[] newArray(int size) {
            return new VerificationResult[size];
        }
    };

    public final boolean enabled;
    public final String details;
    public final int reason;
    public final int status;

    public VerificationResult(boolean enabled, String details, int reason, int status) {
        this.enabled = enabled;
        this.details = details;
        this.reason = reason;
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned header position is passed to finishLengthPrefix once every field has been
        // written.
        int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        parcel.writeInt(262145);
        parcel.writeInt(this.enabled ? 1 : 0);
        AppUtils.writeString(parcel, 2, this.details, false);
        parcel.writeInt(262147);
        parcel.writeInt(this.reason);
        parcel.writeInt(262148);
        parcel.writeInt(this.status);
        AppUtils.finishLengthPrefix(parcel, header);
    }
}
