/*
 * Carries a call's status code, an optional message, a resolving PendingIntent and a
 * ConnectionResult, and writes them to a Parcel as numbered fields.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import api.core.StatusCreator;
import app.parcel.ParcelBase;
import app.support.AppUtils;

/**
 * The status of a call to the services app: a code, a message, and the pending intent that
 * resolves a failure.
 */
public final class Status extends ParcelBase {
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    public final int versionCode;
    /** The code. */
    public final int statusCode;
    /** The message, or null. */
    public final String statusMessage;
    /** The resolution, or null. */
    public final PendingIntent resolution;
    public final ConnectionResult connectionResult;

    /**
     * Uses version code 1 with no resolution or connection result, for a status made locally from
     * just a code and a message.
     */
    public Status(int code, String message) {
        this(1, code, message, null, null);
    }

    public Status(int versionCode, int code, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        this.versionCode = versionCode;
        this.statusCode = code;
        this.statusMessage = message;
        this.resolution = resolution;
        this.connectionResult = connectionResult;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The placeholder from writeHeaderPlaceholder is completed by finishLengthPrefix once
        // every field is written, so any new field belongs between these two calls.
        int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        parcel.writeInt(262145);
        parcel.writeInt(this.statusCode);
        AppUtils.writeString(parcel, 2, this.statusMessage, false);
        // Fields 2 to 4 are written by number, and the write flags are passed on to the nested
        // parcelables.
        AppUtils.writeParcelable(parcel, 3, this.resolution, flags, false);
        AppUtils.writeParcelable(parcel, 4, this.connectionResult, flags, false);
        // versionCode is written last, behind its own header int and after the numbered fields.
        parcel.writeInt(263144);
        parcel.writeInt(this.versionCode);
        AppUtils.finishLengthPrefix(parcel, header);
    }
}
