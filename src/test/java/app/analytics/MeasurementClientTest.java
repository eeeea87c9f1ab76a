/*
 * Robolectric tests that drive MeasurementManager from application start through to a measurement
 * service reached via ExpiryPolicyRatio. start() clears the static instance, reruns
 * Application.onCreate so a new client is made, and waits on its executor. withService() then puts
 * an ExpiryPolicyRatio around a RecordingService into userPropertiesCache and sets initialized
 * back to false. Work may be posted to manager.executor, so tests call drain() before reading what
 * the service recorded. RecordingService keeps the arguments of the few calls checked here and
 * ignores all others.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.browser.ExitConfirmActivity;
import app.dynamic.ObjectWrapper;
import app.session.SessionInfo;
import app.util.XorStrings;

@RunWith(RobolectricTestRunner.class)
public class MeasurementClientTest {

    /** The app's start creates the client; the module's hidden name stops the load, the app runs on. */
    @Test
    public void appStartCreatesTheClientWhoseInitEndsWithoutAService() throws Exception {
        // start() has already drained the executor, so any initialization queued at app start has
        // run before the fields are read.
        MeasurementManager manager = start();
        assertNotNull(manager);
        // A null userPropertiesCache with initialized true is the state withService later
        // overwrites.
        assertNull(manager.userPropertiesCache);
        assertTrue(manager.initialized);
        // Building and setting up the launcher activity afterwards shows the app still runs with
        // no service behind the client.
        assertNotNull(Robolectric.buildActivity(ExitConfirmActivity.class).setup().get().getWindow());
    }

    @Test
    public void maxUserPropertiesIs25WhenNoServiceAnswers() throws Exception {
        // With userPropertiesCache null the client answers 25 by itself; the test at 81 gets the
        // same value when the service call throws.
        assertEquals(25, start().getMaxUserProperties("app"));
    }

    @Test
    public void activityResumeReachesTheServiceThroughTheListener() throws Exception {
        RecordingService service = new RecordingService();
        MeasurementManager manager = withService(service);
        // Setting up the activity runs its lifecycle, and the resume travels to the service
        // through the client's listener.
        Activity activity = Robolectric.buildActivity(ExitConfirmActivity.class).setup().get();
        drain(manager);
        // The service receives the activity inside a SessionInfo; assertSame after unwrapping
        // shows the very same Activity object arrived.
        assertSame(activity, unwrapped(service.resumed));
    }

    /** The query goes through the proxy and the binder stub; the service answers the waiting caller. */
    @Test
    public void maxUserPropertiesComesFromTheServiceThroughTheStub() throws Exception {
        RecordingService service = new RecordingService();
        // No drain is needed here: the 7 is the return value of the call itself, so the service
        // answered before getMaxUserProperties returned.
        assertEquals(7, withService(service).getMaxUserProperties("app"));
        // origin is stored only after the fail check, so this also shows the throwing branch was
        // not taken.
        assertEquals("app", service.origin);
    }

    @Test
    public void loggedEventReachesTheService() throws Exception {
        RecordingService service = new RecordingService();
        MeasurementManager manager = withService(service);
        Bundle params = new Bundle();
        params.putLong("level", 3);
        // The executor is drained before the check so that any work this call posted there has
        // run.
        manager.logEventInternal("app", "level_up", params);
        drain(manager);
        assertEquals("level_up", service.name);
        // The long put into the Bundle comes back through getLong: 3 in, 3 out.
        assertEquals(3, service.params.getLong("level"));
    }

    /** A call that fails still lets the waiting caller go, and the failure goes to the health log. */
    @Test
    public void failingServiceCallAnswersTheDefaultAndIsReported() throws Exception {
        RecordingService service = new RecordingService();
        // With fail set, getMaxUserProperties throws IllegalStateException before it records the
        // origin or calls back.
        service.fail = true;
        MeasurementManager manager = withService(service);
        // The caller neither hangs nor sees the exception; it gets the same 25 as with no service.
        assertEquals(25, manager.getMaxUserProperties("app"));
        drain(manager);
        // The exception reaches logHealthData wrapped as its first SessionInfo argument, and the
        // drain lets a queued report run first.
        assertTrue(unwrapped(service.healthData) instanceof IllegalStateException);
    }

    @Test
    public void initializeCarriesTheContextAndSessionEventThroughTheStub() {
        RecordingService service = new RecordingService();
        Context context = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // initialize is called on ExpiryPolicyRatio directly, with no MeasurementManager, so only
        // the proxy and stub sit between the caller and the service.
        new ExpiryPolicyRatio(service).initialize(new ObjectWrapper<>(context),
                new SessionEvent(76003L, 2, true, "id", "module", "1", extras, "pkg"), 9L);
        SessionEvent event = service.event;
        assertSame(context, unwrapped(service.context));
        // Each constructor argument is read back from the received event: 76003 as sessionId, 2 as
        // timeout, true as source, "module" as referrer, the extras as params and "pkg" as
        // packageName.
        assertEquals(76003L, event.sessionId);
        assertEquals(2, event.timeout);
        assertTrue(event.source);
        assertEquals("module", event.referrer);
        assertEquals("v", event.params.getString("k"));
        assertEquals("pkg", event.packageName);
    }

    private static MeasurementManager start() throws Exception {
        // Clearing the static first ensures the instance read below is the one this onCreate made,
        // not one left by an earlier test.
        MeasurementManager.instance = null;
        RuntimeEnvironment.getApplication().onCreate();
        MeasurementManager manager = MeasurementManager.instance;
        drain(manager);
        return manager;
    }

    /** A started client whose service was loaded: the given one, behind a binder proxy. */
    private static MeasurementManager withService(EventServiceStub service) throws Exception {
        MeasurementManager manager = start();
        // The client now has the service it could not load at start.
        manager.userPropertiesCache = new ExpiryPolicyRatio(service);
        manager.initialized = false;
        return manager;
    }

    private static Object unwrapped(SessionInfo wrapper) {
        // Every SessionInfo passed to the service in these tests is an ObjectWrapper; any other
        // kind fails here with ClassCastException.
        return ((ObjectWrapper<?>) wrapper).wrapped;
    }

    private static void drain(MeasurementManager manager) throws Exception {
        // Waiting on an empty task proves earlier tasks finished only if the executor runs tasks
        // one at a time in submission order; the 5-second limit fails the test with a
        // TimeoutException instead of hanging.
        manager.executor.submit(() -> { }).get(5, TimeUnit.SECONDS);
    }

    /** A measurement service that records what reaches it. */
    static final class RecordingService extends EventServiceStub {
        /**
         * Makes getMaxUserProperties throw before it records or answers anything.
         */
        boolean fail;
        /**
         * Each field holds the argument of the last matching call and stays null until that call
         * arrives.
         */
        SessionInfo context, resumed, healthData;
        SessionEvent event;
        String origin, name;
        Bundle params;

        @Override public void initialize(SessionInfo c, SessionEvent e, long t) { context = c; event = e; }
        @Override public void logEvent(String o, String n, Bundle p, boolean a, boolean b, long t) { name = n; params = p; }
        @Override public void getMaxUserProperties(String o, BundleCallback callback) {
            if (fail) {
                throw new IllegalStateException();
            }
            origin = o;
            Bundle answer = new Bundle();
            answer.putInt(XorStrings.decodeXor("", ""), 7);
            // Calling back inside the method hands the answer to the caller waiting on the result.
            callback.onResult(answer);
        }
        @Override public void onActivityResumed(SessionInfo a, long t) { resumed = a; }
        /**
         * Only the first SessionInfo is kept; in the failing test it carries the exception.
         */
        @Override public void logHealthData(int l, String m, SessionInfo a, SessionInfo b, SessionInfo c) { healthData = a; }
        @Override public void logEventAndBundle(String o, String n, Bundle p, BundleCallback c, long t) { }
        @Override public void setUserProperty(String o, String n, SessionInfo v, boolean c, long t) { }
        @Override public void getUserProperties(String o, String n, boolean i, BundleCallback c) { }
        @Override public void setUserId(String u, long t) { }
        @Override public void setConditionalUserProperty(Bundle p, long t) { }
        @Override public void clearConditionalUserProperty(String n, String o, Bundle p) { }
        @Override public void getConditionalUserProperties(String o, String n, BundleCallback c) { }
        @Override public void setMeasurementEnabled(boolean e, long t) { }
        @Override public void resetAnalyticsData(long t) { }
        @Override public void setMinimumSessionDuration(long d) { }
        @Override public void setSessionTimeoutDuration(long d) { }
        @Override public void setCurrentScreen(SessionInfo a, String n, String c, long t) { }
        @Override public void getCurrentScreenName(BundleCallback c) { }
        @Override public void getCurrentScreenClass(BundleCallback c) { }
        @Override public void setInstanceIdProvider(InboxEvent p) { }
        @Override public void getCachedAppInstanceId(BundleCallback c) { }
        @Override public void getAppInstanceId(BundleCallback c) { }
        @Override public void getGmpAppId(BundleCallback c) { }
        @Override public void generateEventId(BundleCallback c) { }
        @Override public void beginAdUnitExposure(String a, long t) { }
        @Override public void endAdUnitExposure(String a, long t) { }
        @Override public void onActivityStarted(SessionInfo a, long t) { }
        @Override public void onActivityStopped(SessionInfo a, long t) { }
        @Override public void onActivityCreated(SessionInfo a, Bundle b, long t) { }
        @Override public void onActivityDestroyed(SessionInfo a, long t) { }
        @Override public void onActivityPaused(SessionInfo a, long t) { }
        @Override public void onActivitySaveInstanceState(SessionInfo a, BundleCallback c, long t) { }
        @Override public void performAction(Bundle b, BundleCallback c, long t) { }
        @Override public void setEventInterceptor(ServiceCallback c) { }
        @Override public void registerOnMeasurementEventListener(ServiceCallback c) { }
        @Override public void unregisterOnMeasurementEventListener(ServiceCallback c) { }
        @Override public void initForTests(Map m) { }
        @Override public void getTestFlag(BundleCallback c, int f) { }
        @Override public void setDataCollectionEnabled(boolean e) { }
        @Override public void isDataCollectionEnabled(BundleCallback c) { }
        @Override public void setDefaultEventParameters(Bundle b) { }
        @Override public void clearMeasurementEnabled(long t) { }
        @Override public void setConsent(Bundle b, long t) { }
        @Override public void setConsentThirdParty(Bundle b, long t) { }
        @Override public void getSessionId(BundleCallback c) { }
    }
}
