/*
 * Describes a connection's outcome and moves it between processes. errorCode 0 means success,
 * resolution holds the pending intent the user can follow, and errorMessage is optional text.
 * version is written to the parcel but left out of equality. writeToParcel writes the four fields
 * in order for CREATOR to read.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import app.availability.ConnectionResultCreator;
import app.parcel.ParcelBase;
import app.support.AppUtils;

/**
 * The outcome of a connection to the services app: a code (0 is success) and, where the user can
 * fix the problem, the pending intent that does it.
 */
public final class ConnectionResult extends ParcelBase {
    /**
     * Named codes; codeName knows these and 0, and other codes print as UNKNOWN_ERROR_CODE(n).
     */
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;

    /** Success. */
    public static final ConnectionResult RESULT_SUCCESS = new ConnectionResult(0);

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new ConnectionResultCreator();

    public final int version;
    /** The code. */
    public final int errorCode;
    /** The resolution, or null. */
    public final PendingIntent resolution;
    /** The message, or null. */
    public final String errorMessage;

    public ConnectionResult(int code) {
        // No resolution and no message; version becomes 1 through the two-argument constructor.
        this(code, null);
    }

    public ConnectionResult(int code, PendingIntent resolution) {
        this(1, code, resolution, null);
    }

    public ConnectionResult(int version, int code, PendingIntent resolution, String message) {
        this.version = version;
        this.errorCode = code;
        this.resolution = resolution;
        this.errorMessage = message;
    }

    /** Whether the user can resolve the failure through the pending intent. */
    public boolean hasResolution() {
        // A success never reports a resolution: new ConnectionResult(0, intent).hasResolution() is
        // false.
        return errorCode != 0 && resolution != null;
    }

    /** Whether the connection succeeded. */
    public boolean isSuccess() {
        return errorCode == 0;
    }

    /** The name of a code. */
    public static String codeName(int code) {
        switch (code) {
            case 0:
                return "SUCCESS";
            case SERVICE_MISSING:
                return "SERVICE_MISSING";
            case SERVICE_VERSION_UPDATE_REQUIRED:
                return "SERVICE_VERSION_UPDATE_REQUIRED";
            case SERVICE_DISABLED:
                return "SERVICE_DISABLED";
            case SERVICE_INVALID:
                return "SERVICE_INVALID";
            default:
                // Any other code, for example 13, gives "UNKNOWN_ERROR_CODE(13)".
                return "UNKNOWN_ERROR_CODE(" + code + ")";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionResult)) {
            return false;
        }
        ConnectionResult other = (ConnectionResult) o;
        // version is ignored, so results that differ only in version are equal; hashCode uses the
        // same three fields to stay consistent.
        return errorCode == other.errorCode && Objects.equals(resolution, other.resolution) && Objects.equals(errorMessage, other.errorMessage);
    }

    @Override
    public int hashCode() {
        return Objects.hash(errorCode, resolution, errorMessage);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        // version and errorCode go out as raw ints, each after a fixed int, while resolution and
        // message go through AppUtils as fields 3 and 4; the reader must expect this order.
        parcel.writeInt(262145);
        parcel.writeInt(this.version);
        parcel.writeInt(262146);
        parcel.writeInt(this.errorCode);
        AppUtils.writeParcelable(parcel, 3, this.resolution, flags, false);
        AppUtils.writeString(parcel, 4, this.errorMessage, false);
        AppUtils.finishLengthPrefix(parcel, header);
    }
}
