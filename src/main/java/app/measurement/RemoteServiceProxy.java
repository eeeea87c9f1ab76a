/*
 * Binder client for RemoteService: each method packs its arguments into a parcel from newParcel in
 * a fixed order and sends it under a method-specific integer code through the inherited transact
 * helpers. Methods with no result go through transactVoid. Methods with a result use
 * transactUnchecked, read the reply parcel, then recycle it before returning. The argument order
 * written here must match the order the receiving side reads, or fields are misread.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import app.analytics.ParcelHelper;
import app.remote.RemoteProxy;
import app.util.XorStrings;

public final class RemoteServiceProxy extends RemoteProxy implements RemoteService {
    public RemoteServiceProxy(IBinder iBinder) {
        // The binder, a decoded string and the value 2 are handed to RemoteProxy, which the
        // transact helpers below rely on.
        super(iBinder, XorStrings.decodeXor("", ""), 2);
    }

    @Override
    public final String getAppInstanceId(AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        ParcelHelper.writeParcelable(newParcel, appInfo);
        Parcel transactUnchecked = transactUnchecked(11, newParcel);
        // The string is read before recycle, since a recycled reply parcel must not be read again.
        String readString = transactUnchecked.readString();
        transactUnchecked.recycle();
        return readString;
    }

    @Override
    public final void resetAnalyticsData(AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        ParcelHelper.writeParcelable(newParcel, appInfo);
        // No reply is read for this call, so there is no recycle step here.
        transactVoid(6, newParcel);
    }

    @Override
    public final void endSession(AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        ParcelHelper.writeParcelable(newParcel, appInfo);
        transactVoid(4, newParcel);
    }

    @Override
    public final void setDefaultEventParameters(Bundle bundle, AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        // The bundle goes before appInfo; the receiver must read them in this same order.
        ParcelHelper.writeParcelable(newParcel, bundle);
        ParcelHelper.writeParcelable(newParcel, appInfo);
        transactVoid(19, newParcel);
    }

    @Override
    public final void registerListener(ConditionalEvent conditionalEvent, AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        ParcelHelper.writeParcelable(newParcel, conditionalEvent);
        ParcelHelper.writeParcelable(newParcel, appInfo);
        // The event is written first and appInfo second, matching the two-argument pattern shared
        // by the other void calls.
        transactVoid(12, newParcel);
    }

    @Override
    public final void setUserProperty(UserPropertyParcel userPropertyParcel, AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        ParcelHelper.writeParcelable(newParcel, userPropertyParcel);
        ParcelHelper.writeParcelable(newParcel, appInfo);
        transactVoid(2, newParcel);
    }

    @Override
    public final void uploadBatch(Event event, AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        ParcelHelper.writeParcelable(newParcel, event);
        ParcelHelper.writeParcelable(newParcel, appInfo);
        transactVoid(1, newParcel);
    }

    @Override
    public final void beginSession(AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        ParcelHelper.writeParcelable(newParcel, appInfo);
        transactVoid(20, newParcel);
    }

    @Override
    public final byte[] performUpload(Event event, String str) {
        Parcel newParcel = newParcel();
        ParcelHelper.writeParcelable(newParcel, event);
        // Unlike the calls above, the second argument is a plain string written after the event,
        // not an AppInfoParcel.
        newParcel.writeString(str);
        Parcel transactUnchecked = transactUnchecked(9, newParcel);
        // createByteArray copies the bytes into a new array, so the result stays valid after the
        // reply is recycled.
        byte[] createByteArray = transactUnchecked.createByteArray();
        transactUnchecked.recycle();
        return createByteArray;
    }

    @Override
    public final List getConditionalUserProperties(String str, String str2, String str3) {
        Parcel newParcel = newParcel();
        newParcel.writeString(null);
        newParcel.writeString(str2);
        newParcel.writeString(str3);
        Parcel transactUnchecked = transactUnchecked(17, newParcel);
        // The reply list is rebuilt with ConditionalEvent.CREATOR, so the sender must have written
        // elements of that type.
        ArrayList createTypedArrayList = transactUnchecked.createTypedArrayList(ConditionalEvent.CREATOR);
        transactUnchecked.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List queryConditionalUserProperties(String str, String str2, boolean flag, AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        newParcel.writeString(str);
        newParcel.writeString(str2);
        ClassLoader classLoader = ParcelHelper.loader;
        // The boolean travels as an int, 1 for true and 0 for false, placed between the two
        // strings and appInfo.
        newParcel.writeInt(flag ? 1 : 0);
        ParcelHelper.writeParcelable(newParcel, appInfo);
        Parcel transactUnchecked = transactUnchecked(14, newParcel);
        // Elements are rebuilt as UserPropertyParcel objects, unlike the ConditionalEvent lists of
        // the other queries.
        ArrayList createTypedArrayList = transactUnchecked.createTypedArrayList(UserPropertyParcel.CREATOR);
        transactUnchecked.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void registerApp(AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        ParcelHelper.writeParcelable(newParcel, appInfo);
        transactVoid(18, newParcel);
    }

    @Override
    public final List getUserProperties(String str, String str2, AppInfoParcel appInfo) {
        Parcel newParcel = newParcel();
        newParcel.writeString(str);
        newParcel.writeString(str2);
        ParcelHelper.writeParcelable(newParcel, appInfo);
        Parcel transactUnchecked = transactUnchecked(16, newParcel);
        ArrayList createTypedArrayList = transactUnchecked.createTypedArrayList(ConditionalEvent.CREATOR);
        transactUnchecked.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List getUserPropertiesByName(String str, String str2, String str3, boolean flag) {
        Parcel newParcel = newParcel();
        newParcel.writeString(null);
        newParcel.writeString(str2);
        newParcel.writeString(str3);
        ClassLoader classLoader = ParcelHelper.loader;
        newParcel.writeInt(flag ? 1 : 0);
        Parcel transactUnchecked = transactUnchecked(15, newParcel);
        ArrayList createTypedArrayList = transactUnchecked.createTypedArrayList(UserPropertyParcel.CREATOR);
        transactUnchecked.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void logEvent(long value, String str, String str2, String str3) {
        Parcel newParcel = newParcel();
        // The long is written before the three strings, so the receiver reads it first.
        newParcel.writeLong(value);
        newParcel.writeString(str);
        newParcel.writeString(str2);
        newParcel.writeString(str3);
        transactVoid(10, newParcel);
    }
}
