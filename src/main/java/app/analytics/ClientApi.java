package app.analytics;

import android.os.Bundle;
import android.os.IInterface;

import java.util.Map;

import app.session.SessionInfo;

/**
 * The measurement service as the client calls it: each method is one transaction of
 * {@link EventServiceStub} (its code in the comment), carried by {@link ExpiryPolicyRatio} when the
 * service is remote.
 */
public interface ClientApi extends IInterface {
    /** 1 */
    void initialize(SessionInfo context, SessionEvent event, long timestamp);

    /** 2 */
    void logEvent(String origin, String name, Bundle params, boolean trusted, boolean addDefaults, long timestamp);

    /** 3 */
    void logEventAndBundle(String origin, String name, Bundle params, BundleCallback callback, long timestamp);

    /** 4 */
    void setUserProperty(String origin, String name, SessionInfo value, boolean checkName, long timestamp);

    /** 5 */
    void getUserProperties(String origin, String name, boolean includeInternal, BundleCallback callback);

    /** 6 */
    void getMaxUserProperties(String origin, BundleCallback callback);

    /** 7 */
    void setUserId(String userId, long timestamp);

    /** 8 */
    void setConditionalUserProperty(Bundle property, long timestamp);

    /** 9 */
    void clearConditionalUserProperty(String name, String origin, Bundle params);

    /** 10 */
    void getConditionalUserProperties(String origin, String name, BundleCallback callback);

    /** 11 */
    void setMeasurementEnabled(boolean enabled, long timestamp);

    /** 12 */
    void resetAnalyticsData(long timestamp);

    /** 13 */
    void setMinimumSessionDuration(long duration);

    /** 14 */
    void setSessionTimeoutDuration(long duration);

    /** 15 */
    void setCurrentScreen(SessionInfo activity, String screenName, String screenClass, long timestamp);

    /** 16 */
    void getCurrentScreenName(BundleCallback callback);

    /** 17 */
    void getCurrentScreenClass(BundleCallback callback);

    /** 18 */
    void setInstanceIdProvider(InboxEvent provider);

    /** 19 */
    void getCachedAppInstanceId(BundleCallback callback);

    /** 20 */
    void getAppInstanceId(BundleCallback callback);

    /** 21 */
    void getGmpAppId(BundleCallback callback);

    /** 22 */
    void generateEventId(BundleCallback callback);

    /** 23 */
    void beginAdUnitExposure(String adUnit, long timestamp);

    /** 24 */
    void endAdUnitExposure(String adUnit, long timestamp);

    /** 25 */
    void onActivityStarted(SessionInfo activity, long timestamp);

    /** 26 */
    void onActivityStopped(SessionInfo activity, long timestamp);

    /** 27 */
    void onActivityCreated(SessionInfo activity, Bundle savedInstanceState, long timestamp);

    /** 28 */
    void onActivityDestroyed(SessionInfo activity, long timestamp);

    /** 29 */
    void onActivityPaused(SessionInfo activity, long timestamp);

    /** 30 */
    void onActivityResumed(SessionInfo activity, long timestamp);

    /** 31 */
    void onActivitySaveInstanceState(SessionInfo activity, BundleCallback callback, long timestamp);

    /** 32 */
    void performAction(Bundle action, BundleCallback callback, long timestamp);

    /** 33 */
    void logHealthData(int level, String message, SessionInfo first, SessionInfo second, SessionInfo third);

    /** 34 */
    void setEventInterceptor(ServiceCallback interceptor);

    /** 35 */
    void registerOnMeasurementEventListener(ServiceCallback listener);

    /** 36 */
    void unregisterOnMeasurementEventListener(ServiceCallback listener);

    /** 37 */
    void initForTests(Map flags);

    /** 38 */
    void getTestFlag(BundleCallback callback, int flag);

    /** 39 */
    void setDataCollectionEnabled(boolean enabled);

    /** 40 */
    void isDataCollectionEnabled(BundleCallback callback);

    /** 42 */
    void setDefaultEventParameters(Bundle params);

    /** 43 */
    void clearMeasurementEnabled(long timestamp);

    /** 44 */
    void setConsent(Bundle consent, long timestamp);

    /** 45 */
    void setConsentThirdParty(Bundle consent, long timestamp);

    /** 46 */
    void getSessionId(BundleCallback callback);
}
