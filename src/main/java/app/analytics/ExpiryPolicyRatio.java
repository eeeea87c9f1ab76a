/*
 * Forwards each ClientApi call over a binder. Each method takes a fresh parcel from newParcel,
 * writes its arguments in a fixed order and sends it with transactVoid under its own code, reading
 * nothing back. Booleans travel as int 1 or 0, binder-backed objects go through
 * ParcelHelper.writeInterface, and bundles and parcelables go through writeParcelable. Answers
 * reach the caller only through a BundleCallback passed in. The receiving side must read arguments
 * in exactly the order written here, so reordering writes or changing a code breaks the pairing.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import java.util.Map;

import app.remote.RemoteProxy;
import app.session.SessionInfo;
import app.util.XorStrings;

/** Carries the {@link ClientApi} calls to a measurement service behind a binder, in the order {@link EventServiceStub} reads them. */
public final class ExpiryPolicyRatio extends RemoteProxy implements ClientApi {
    /**
     * newParcel and transactVoid below come from RemoteProxy and work on the binder passed here.
     */
    public ExpiryPolicyRatio(IBinder binder) {
        super(binder, XorStrings.decodeXor("", ""), 2);
    }

    /**
     * Code 1 sends the context as an interface, then the event as a parcelable. Like every
     * timestamped call here, it writes the timestamp last.
     */
    @Override
    public final void initialize(SessionInfo context, SessionEvent event, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, context);
        ParcelHelper.writeParcelable(data, event);
        data.writeLong(timestamp);
        transactVoid(1, data);
    }

    /**
     * Code 2 writes trusted and addDefaults as separate ints between the bundle and the timestamp,
     * so trusted=true and addDefaults=false write 1 then 0.
     */
    @Override
    public final void logEvent(String origin, String name, Bundle params, boolean trusted, boolean addDefaults, long timestamp) {
        Parcel data = newParcel();
        data.writeString(origin);
        data.writeString(name);
        ParcelHelper.writeParcelable(data, params);
        data.writeInt(trusted ? 1 : 0);
        data.writeInt(addDefaults ? 1 : 0);
        data.writeLong(timestamp);
        transactVoid(2, data);
    }

    /**
     * Code 3 starts with the same origin, name and bundle as logEvent, but the callback takes the
     * place of the two flags before the timestamp.
     */
    @Override
    public final void logEventAndBundle(String origin, String name, Bundle params, BundleCallback callback, long timestamp) {
        Parcel data = newParcel();
        data.writeString(origin);
        data.writeString(name);
        ParcelHelper.writeParcelable(data, params);
        ParcelHelper.writeInterface(data, callback);
        data.writeLong(timestamp);
        transactVoid(3, data);
    }

    /**
     * Code 4 sends value as an interface, not a parcelable, and follows it with checkName as 1 or
     * 0.
     */
    @Override
    public final void setUserProperty(String origin, String name, SessionInfo value, boolean checkName, long timestamp) {
        Parcel data = newParcel();
        data.writeString(origin);
        data.writeString(name);
        ParcelHelper.writeInterface(data, value);
        data.writeInt(checkName ? 1 : 0);
        data.writeLong(timestamp);
        transactVoid(4, data);
    }

    /**
     * Code 5 writes the includeInternal int before the callback.
     */
    @Override
    public final void getUserProperties(String origin, String name, boolean includeInternal, BundleCallback callback) {
        Parcel data = newParcel();
        data.writeString(origin);
        data.writeString(name);
        data.writeInt(includeInternal ? 1 : 0);
        ParcelHelper.writeInterface(data, callback);
        transactVoid(5, data);
    }

    /**
     * Code 6 sends origin and then the callback, which carries the answer back.
     */
    @Override
    public final void getMaxUserProperties(String origin, BundleCallback callback) {
        Parcel data = newParcel();
        data.writeString(origin);
        ParcelHelper.writeInterface(data, callback);
        transactVoid(6, data);
    }

    /**
     * Code 7 sends the userId string, then the timestamp.
     */
    @Override
    public final void setUserId(String userId, long timestamp) {
        Parcel data = newParcel();
        data.writeString(userId);
        data.writeLong(timestamp);
        transactVoid(7, data);
    }

    /**
     * Code 8 sends the property bundle, then the timestamp.
     */
    @Override
    public final void setConditionalUserProperty(Bundle property, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeParcelable(data, property);
        data.writeLong(timestamp);
        transactVoid(8, data);
    }

    /**
     * Code 9 writes name before origin, the reverse of the origin-first order of codes 2 to 6 and
     * 10, and the reader must match this order.
     */
    @Override
    public final void clearConditionalUserProperty(String name, String origin, Bundle params) {
        Parcel data = newParcel();
        data.writeString(name);
        data.writeString(origin);
        ParcelHelper.writeParcelable(data, params);
        transactVoid(9, data);
    }

    @Override
    public final void getConditionalUserProperties(String origin, String name, BundleCallback callback) {
        Parcel data = newParcel();
        data.writeString(origin);
        data.writeString(name);
        ParcelHelper.writeInterface(data, callback);
        transactVoid(10, data);
    }

    /**
     * Code 11 sends enabled as 1 or 0, then the timestamp.
     */
    @Override
    public final void setMeasurementEnabled(boolean enabled, long timestamp) {
        Parcel data = newParcel();
        data.writeInt(enabled ? 1 : 0);
        data.writeLong(timestamp);
        transactVoid(11, data);
    }

    /**
     * Code 12 carries only the timestamp. Codes 13 and 14 below likewise send a single long, a
     * duration.
     */
    @Override
    public final void resetAnalyticsData(long timestamp) {
        Parcel data = newParcel();
        data.writeLong(timestamp);
        transactVoid(12, data);
    }

    @Override
    public final void setMinimumSessionDuration(long duration) {
        Parcel data = newParcel();
        data.writeLong(duration);
        transactVoid(13, data);
    }

    @Override
    public final void setSessionTimeoutDuration(long duration) {
        Parcel data = newParcel();
        data.writeLong(duration);
        transactVoid(14, data);
    }

    /**
     * Code 15 sends the activity interface, the screen name, the screen class and the timestamp,
     * in that order.
     */
    @Override
    public final void setCurrentScreen(SessionInfo activity, String screenName, String screenClass, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, activity);
        data.writeString(screenName);
        data.writeString(screenClass);
        data.writeLong(timestamp);
        transactVoid(15, data);
    }

    /**
     * Codes 16, 17, 19 to 22, 40 and 46 each send only a callback, so the code alone tells the
     * service which value to return.
     */
    @Override
    public final void getCurrentScreenName(BundleCallback callback) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, callback);
        transactVoid(16, data);
    }

    @Override
    public final void getCurrentScreenClass(BundleCallback callback) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, callback);
        transactVoid(17, data);
    }

    /**
     * Code 18 sends the provider as an interface.
     */
    @Override
    public final void setInstanceIdProvider(InboxEvent provider) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, provider);
        transactVoid(18, data);
    }

    @Override
    public final void getCachedAppInstanceId(BundleCallback callback) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, callback);
        transactVoid(19, data);
    }

    @Override
    public final void getAppInstanceId(BundleCallback callback) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, callback);
        transactVoid(20, data);
    }

    @Override
    public final void getGmpAppId(BundleCallback callback) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, callback);
        transactVoid(21, data);
    }

    @Override
    public final void generateEventId(BundleCallback callback) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, callback);
        transactVoid(22, data);
    }

    /**
     * Codes 23 and 24 share the layout of adUnit then timestamp, and only the code tells begin
     * from end.
     */
    @Override
    public final void beginAdUnitExposure(String adUnit, long timestamp) {
        Parcel data = newParcel();
        data.writeString(adUnit);
        data.writeLong(timestamp);
        transactVoid(23, data);
    }

    @Override
    public final void endAdUnitExposure(String adUnit, long timestamp) {
        Parcel data = newParcel();
        data.writeString(adUnit);
        data.writeLong(timestamp);
        transactVoid(24, data);
    }

    /**
     * Codes 25 to 30 are the activity lifecycle calls, each sending the activity interface and
     * then the timestamp. Code 27 also writes savedInstanceState between the two.
     */
    @Override
    public final void onActivityStarted(SessionInfo activity, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, activity);
        data.writeLong(timestamp);
        transactVoid(25, data);
    }

    @Override
    public final void onActivityStopped(SessionInfo activity, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, activity);
        data.writeLong(timestamp);
        transactVoid(26, data);
    }

    @Override
    public final void onActivityCreated(SessionInfo activity, Bundle savedInstanceState, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, activity);
        ParcelHelper.writeParcelable(data, savedInstanceState);
        data.writeLong(timestamp);
        transactVoid(27, data);
    }

    @Override
    public final void onActivityDestroyed(SessionInfo activity, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, activity);
        data.writeLong(timestamp);
        transactVoid(28, data);
    }

    @Override
    public final void onActivityPaused(SessionInfo activity, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, activity);
        data.writeLong(timestamp);
        transactVoid(29, data);
    }

    @Override
    public final void onActivityResumed(SessionInfo activity, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, activity);
        data.writeLong(timestamp);
        transactVoid(30, data);
    }

    /**
     * Code 31 sends two interfaces, the activity and then the callback, followed by the timestamp.
     */
    @Override
    public final void onActivitySaveInstanceState(SessionInfo activity, BundleCallback callback, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, activity);
        ParcelHelper.writeInterface(data, callback);
        data.writeLong(timestamp);
        transactVoid(31, data);
    }

    /**
     * Code 32 sends the action bundle, the callback and the timestamp, in that order.
     */
    @Override
    public final void performAction(Bundle action, BundleCallback callback, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeParcelable(data, action);
        ParcelHelper.writeInterface(data, callback);
        data.writeLong(timestamp);
        transactVoid(32, data);
    }

    /**
     * Code 33 writes level as an int and then the message, followed by the three SessionInfo
     * objects in the order first, second, third.
     */
    @Override
    public final void logHealthData(int level, String message, SessionInfo first, SessionInfo second, SessionInfo third) {
        Parcel data = newParcel();
        data.writeInt(level);
        data.writeString(message);
        ParcelHelper.writeInterface(data, first);
        ParcelHelper.writeInterface(data, second);
        ParcelHelper.writeInterface(data, third);
        transactVoid(33, data);
    }

    /**
     * Codes 34 to 36 each send a single ServiceCallback as an interface.
     */
    @Override
    public final void setEventInterceptor(ServiceCallback interceptor) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, interceptor);
        transactVoid(34, data);
    }

    @Override
    public final void registerOnMeasurementEventListener(ServiceCallback listener) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, listener);
        transactVoid(35, data);
    }

    @Override
    public final void unregisterOnMeasurementEventListener(ServiceCallback listener) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, listener);
        transactVoid(36, data);
    }

    /**
     * Code 37 writes the flags with Parcel.writeMap, so the reader has to use the matching
     * readMap.
     */
    @Override
    public final void initForTests(Map flags) {
        Parcel data = newParcel();
        data.writeMap(flags);
        transactVoid(37, data);
    }

    /**
     * Code 38 writes the callback before the flag int, the reverse of the parameter order.
     */
    @Override
    public final void getTestFlag(BundleCallback callback, int flag) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, callback);
        data.writeInt(flag);
        transactVoid(38, data);
    }

    /**
     * Code 39 sends enabled as 1 or 0 with no timestamp, unlike setMeasurementEnabled.
     */
    @Override
    public final void setDataCollectionEnabled(boolean enabled) {
        Parcel data = newParcel();
        data.writeInt(enabled ? 1 : 0);
        transactVoid(39, data);
    }

    @Override
    public final void isDataCollectionEnabled(BundleCallback callback) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, callback);
        transactVoid(40, data);
    }

    /**
     * Code 42 sends only the bundle.
     */
    @Override
    public final void setDefaultEventParameters(Bundle params) {
        Parcel data = newParcel();
        ParcelHelper.writeParcelable(data, params);
        transactVoid(42, data);
    }

    /**
     * Code 43 sends only the timestamp, the same layout as code 12.
     */
    @Override
    public final void clearMeasurementEnabled(long timestamp) {
        Parcel data = newParcel();
        data.writeLong(timestamp);
        transactVoid(43, data);
    }

    /**
     * Codes 44 and 45 share the layout of consent bundle then timestamp.
     */
    @Override
    public final void setConsent(Bundle consent, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeParcelable(data, consent);
        data.writeLong(timestamp);
        transactVoid(44, data);
    }

    @Override
    public final void setConsentThirdParty(Bundle consent, long timestamp) {
        Parcel data = newParcel();
        ParcelHelper.writeParcelable(data, consent);
        data.writeLong(timestamp);
        transactVoid(45, data);
    }

    @Override
    public final void getSessionId(BundleCallback callback) {
        Parcel data = newParcel();
        ParcelHelper.writeInterface(data, callback);
        transactVoid(46, data);
    }
}
