/*
 * Holds an access scope as a version code and a URI and writes both to a Parcel; equality and
 * hashing use the URI alone.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import api.core.ScopeCreator;
import app.parcel.ParcelBase;
import app.support.AppUtils;

/** An access scope that a client asks for, named by its URI; two scopes with one URI are one scope. */
public final class Scope extends ParcelBase {
    public static final Parcelable.Creator<Scope> CREATOR = new ScopeCreator();

    public final int versionCode;
    public final String uri;

    public Scope(int versionCode, String uri) {
        this.versionCode = versionCode;
        this.uri = uri;
    }

    @Override
    public boolean equals(Object o) {
        // versionCode plays no part here, and hashCode hashes the same URI, so equal scopes hash
        // alike; two null URIs are equal.
        return o instanceof Scope && Objects.equals(uri, ((Scope) o).uri);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uri);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The placeholder is completed by finishLengthPrefix after the last field, so any new
        // field belongs between the two calls.
        int header = AppUtils.writeHeaderPlaceholder(parcel, 20293);
        parcel.writeInt(262145);
        parcel.writeInt(this.versionCode);
        AppUtils.writeString(parcel, 2, this.uri, false);
        AppUtils.finishLengthPrefix(parcel, header);
    }
}
