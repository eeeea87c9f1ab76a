/*
 * Unpacks incoming binder transactions by code and calls the abstract handler for that code, which
 * a subclass implements. For each call, dispatchTransaction reads the arguments from data in the
 * exact order the writing side put them, calls checkFullyRead on data, then runs the handler.
 * Handlers with no result share one writeNoException at the end of the switch. Handlers with a
 * result write writeNoException and then the value into reply, and return at once. Codes the
 * switch lacks (3, 5, 7, 8, 13, anything below 1 or above 20) return false.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

import app.analytics.ParcelHelper;
import app.analytics.StubBinder;
import app.util.XorStrings;

/**
 * Service side of {@link RemoteService}: reads each call that {@link RemoteServiceProxy} writes,
 * under the same transaction code, and hands it to the method of {@link AppServiceStub} that serves it.
 */
public abstract class AppServiceBase extends StubBinder {

    /**
     * Passes a string from XorStrings.decodeXor to StubBinder's constructor; every instance passes
     * the same value.
     */
    public AppServiceBase() {
        super(XorStrings.decodeXor("", ""));
    }

    /**
     * Each handler below is reached only through its case in dispatchTransaction, with arguments
     * in the order that case reads them. Changing a signature means changing the matching case and
     * the writer's order together.
     */
    public abstract void logEvent(Event event, AppInfoParcel appInfoParcel);

    public abstract void setUserProperty(UserPropertyParcel userPropertyParcel, AppInfoParcel appInfoParcel);

    public abstract void uploadAppData(AppInfoParcel appInfoParcel);

    public abstract void resetAnalyticsData(AppInfoParcel appInfoParcel);

    /**
     * Whatever this returns is written to reply with writeByteArray, right after writeNoException.
     */
    public abstract byte[] runEventBytes(Event event, String packageName);

    public abstract void recordEventTimestamp(long timestamp, String origin, String value, String key);

    public abstract String fetchAppInstanceId(AppInfoParcel appInfoParcel);

    public abstract void setConditionalProperty(ConditionalEvent property, AppInfoParcel appInfoParcel);

    /**
     * The four List handlers' results go out through writeTypedList, so each element must be
     * Parcelable even though the return type is a raw List.
     */
    public abstract List getFilteredUserProperties(String origin, String name, boolean includeInternal, AppInfoParcel appInfoParcel);

    public abstract List getUserProperties(String packageName, String origin, String name, boolean includeInternal);

    public abstract List queryConditionalProperties(String origin, String name, AppInfoParcel appInfoParcel);

    public abstract List getConditionalProperties(String packageName, String origin, String name);

    public abstract void startAppSession(AppInfoParcel appInfoParcel);

    public abstract void setDefaultEventParameters(Bundle bundle, AppInfoParcel appInfoParcel);

    public abstract void initializeApp(AppInfoParcel appInfoParcel);

    /**
     * The transaction code alone selects the case; flags is never read.
     */
    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 1: {
                Event event = (Event) ParcelHelper.readParcelable(data, Event.CREATOR);
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                // Every case calls checkFullyRead only after its last read and before its handler
                // runs, so any added or reordered read must stay ahead of it.
                ParcelHelper.checkFullyRead(data);
                logEvent(event, appInfo);
                break;
            }
            case 2: {
                UserPropertyParcel property = (UserPropertyParcel) ParcelHelper.readParcelable(data, UserPropertyParcel.CREATOR);
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                setUserProperty(property, appInfo);
                break;
            }
            case 4: {
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                uploadAppData(appInfo);
                break;
            }
            case 6: {
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                resetAnalyticsData(appInfo);
                break;
            }
            case 9: {
                Event event = (Event) ParcelHelper.readParcelable(data, Event.CREATOR);
                // Here the package name string follows the Event in data, where other cases end
                // with an AppInfoParcel.
                String packageName = data.readString();
                ParcelHelper.checkFullyRead(data);
                byte[] bytes = runEventBytes(event, packageName);
                // Cases with a result write the no-exception marker before the value and return
                // true here. Falling through to the shared write below would put a second marker
                // after the value.
                reply.writeNoException();
                reply.writeByteArray(bytes);
                return true;
            }
            case 10: {
                // Case 10 reads no parcelables: a long, then three strings, in timestamp, origin,
                // value, key order.
                long timestamp = data.readLong();
                String origin = data.readString();
                String value = data.readString();
                String key = data.readString();
                ParcelHelper.checkFullyRead(data);
                recordEventTimestamp(timestamp, origin, value, key);
                break;
            }
            case 11: {
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                String appInstanceId = fetchAppInstanceId(appInfo);
                reply.writeNoException();
                reply.writeString(appInstanceId);
                return true;
            }
            case 12: {
                ConditionalEvent property = (ConditionalEvent) ParcelHelper.readParcelable(data, ConditionalEvent.CREATOR);
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                setConditionalProperty(property, appInfo);
                break;
            }
            case 14: {
                String origin = data.readString();
                String name = data.readString();
                // The boolean travels as an int, and any nonzero value reads as true: 2 gives
                // true, 0 gives false.
                boolean includeInternal = data.readInt() != 0;
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                List list = getFilteredUserProperties(origin, name, includeInternal, appInfo);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 15: {
                // Unlike case 14, case 15 takes a package name string instead of an AppInfoParcel,
                // and reads it first.
                String packageName = data.readString();
                String origin = data.readString();
                String name = data.readString();
                boolean includeInternal = data.readInt() != 0;
                ParcelHelper.checkFullyRead(data);
                List list = getUserProperties(packageName, origin, name, includeInternal);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 16: {
                String origin = data.readString();
                String name = data.readString();
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                List list = queryConditionalProperties(origin, name, appInfo);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 17: {
                String packageName = data.readString();
                String origin = data.readString();
                String name = data.readString();
                ParcelHelper.checkFullyRead(data);
                List list = getConditionalProperties(packageName, origin, name);
                reply.writeNoException();
                reply.writeTypedList(list);
                return true;
            }
            case 18: {
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                startAppSession(appInfo);
                break;
            }
            case 19: {
                // The Bundle is read with Bundle.CREATOR through the same ParcelHelper call used
                // for the app's own parcelables.
                Bundle bundle = (Bundle) ParcelHelper.readParcelable(data, Bundle.CREATOR);
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                setDefaultEventParameters(bundle, appInfo);
                break;
            }
            case 20: {
                AppInfoParcel appInfo = (AppInfoParcel) ParcelHelper.readParcelable(data, AppInfoParcel.CREATOR);
                ParcelHelper.checkFullyRead(data);
                initializeApp(appInfo);
                break;
            }
            // Unknown codes return false and write nothing to reply.
            default:
                return false;
        }
        // Shared reply for the void cases: only the no-exception marker, with no value after it.
        reply.writeNoException();
        return true;
    }
}
