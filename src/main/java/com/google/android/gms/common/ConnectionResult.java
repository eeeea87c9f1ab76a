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
 * fix the problem, the pending intent that does it. Members keep the short names the callers use.
 */
public final class ConnectionResult extends ParcelBase {
    public static final int SERVICE_MISSING = 1;
    public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    public static final int SERVICE_DISABLED = 3;
    public static final int SERVICE_INVALID = 9;

    /** Success. */
    public static final ConnectionResult n = new ConnectionResult(0);

    public static final Parcelable.Creator<ConnectionResult> CREATOR = new ConnectionResultCreator();

    public final int version;
    /** The code. */
    public final int k;
    /** The resolution, or null. */
    public final PendingIntent l;
    /** The message, or null. */
    public final String m;

    public ConnectionResult(int code) {
        this(code, null);
    }

    public ConnectionResult(int code, PendingIntent resolution) {
        this(1, code, resolution, null);
    }

    public ConnectionResult(int version, int code, PendingIntent resolution, String message) {
        this.version = version;
        this.k = code;
        this.l = resolution;
        this.m = message;
    }

    /** Whether the user can resolve the failure through the pending intent. */
    public boolean r() {
        return k != 0 && l != null;
    }

    /** Whether the connection succeeded. */
    public boolean s() {
        return k == 0;
    }

    /** The name of a code. */
    public static String t(int code) {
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
                return "UNKNOWN_ERROR_CODE(" + code + ")";
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ConnectionResult)) {
            return false;
        }
        ConnectionResult other = (ConnectionResult) o;
        return k == other.k && Objects.equals(l, other.l) && Objects.equals(m, other.m);
    }

    @Override
    public int hashCode() {
        return Objects.hash(k, l, m);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        parcel.writeInt(262145);
        parcel.writeInt(this.version);
        parcel.writeInt(262146);
        parcel.writeInt(this.k);
        AppUtils.writeParcelable(parcel, 3, this.l, flags, false);
        AppUtils.writeString(parcel, 4, this.m, false);
        AppUtils.finishLengthPrefix(parcel, header);
    }
}
