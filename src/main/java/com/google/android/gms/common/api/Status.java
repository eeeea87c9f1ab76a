package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import api.core.StatusCreator;
import app.parcel.ParcelBase;
import app.parcel.ParcelWriter;

/**
 * The status of a call to the services app: a code, a message, and the pending intent that
 * resolves a failure. Members keep the short names the callers use.
 */
public final class Status extends ParcelBase {
    public static final Parcelable.Creator<Status> CREATOR = new StatusCreator();

    public final int versionCode;
    /** The code. */
    public final int k;
    /** The message, or null. */
    public final String l;
    /** The resolution, or null. */
    public final PendingIntent m;
    public final ConnectionResult connectionResult;

    public Status(int code, String message) {
        this(1, code, message, null, null);
    }

    public Status(int versionCode, int code, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        this.versionCode = versionCode;
        this.k = code;
        this.l = message;
        this.m = resolution;
        this.connectionResult = connectionResult;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelWriter.begin(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.k);
        ParcelWriter.writeField(parcel, 2, this.l, flags);
        ParcelWriter.writeField(parcel, 3, this.m, flags);
        ParcelWriter.writeField(parcel, 4, this.connectionResult, flags);
        ParcelWriter.writeInt(parcel, 1000, this.versionCode);
        ParcelWriter.end(parcel, header);
    }
}
