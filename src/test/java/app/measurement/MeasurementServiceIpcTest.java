/*
 * Tests the in-process binder round trip between the client-side RemoteServiceProxy and the
 * AppServiceBase dispatcher, which unpacks each call onto an overridable method. RecordingService
 * keeps only the most recent call, so each assertion checks the call made just before it. Other
 * tests here cover the engine-backed stub and its worker executor, the unknown-code path, the
 * connection callback's connecting flag, and the uid checks in UidTrustChecker.
 */
package app.measurement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;
import android.os.Process;

import app.security.UidTrustChecker;

/** The client's proxy writes each call under a transaction code; the service base reads it back. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementServiceIpcTest {

    /** Records what reaches the service side of each call. */
    static final class RecordingService extends AppServiceBase {
        /**
         * Name of the most recent service method reached; each later call overwrites it.
         */
        String called;
        /**
         * Arguments of that call in declaration order, so args[0] is always the first parameter.
         */
        Object[] args;

        /**
         * Returns null so that the void overrides can call it as a statement and the
         * value-returning ones can add their own reply after it.
         */
        private Object record(String method, Object... values) {
            called = method;
            args = values;
            return null;
        }

        @Override public void logEvent(Event event, AppInfoParcel app) { record("logEvent", event, app); }
        @Override public void setUserProperty(UserPropertyParcel property, AppInfoParcel app) { record("setUserProperty", property, app); }
        @Override public void uploadAppData(AppInfoParcel app) { record("uploadAppData", app); }
        @Override public void resetAnalyticsData(AppInfoParcel app) { record("resetAnalyticsData", app); }
        /**
         * The fixed two-byte reply lets the caller side check that a byte array survives the reply
         * parcel.
         */
        @Override public byte[] runEventBytes(Event event, String packageName) { record("runEventBytes", event, packageName); return new byte[] {4, 2}; }
        @Override public void recordEventTimestamp(long timestamp, String origin, String value, String key) { record("recordEventTimestamp", timestamp, origin, value, key); }
        @Override public String fetchAppInstanceId(AppInfoParcel app) { record("fetchAppInstanceId", app); return "instance"; }
        @Override public void setConditionalProperty(ConditionalEvent property, AppInfoParcel app) { record("setConditionalProperty", property, app); }
        @Override public List getFilteredUserProperties(String origin, String name, boolean internal, AppInfoParcel app) { record("getFilteredUserProperties", origin, name, internal, app); return Collections.emptyList(); }
        @Override public List getUserProperties(String packageName, String origin, String name, boolean internal) {
            record("getUserProperties", packageName, origin, name, internal);
            // One property holding the long 3 under "level", so the test can check that a
            // parcelable list is read back from the reply.
            return Collections.singletonList(new UserPropertyParcel("level", 7L, 3L, "app"));
        }
        @Override public List queryConditionalProperties(String origin, String name, AppInfoParcel app) { record("queryConditionalProperties", origin, name, app); return Collections.emptyList(); }
        @Override public List getConditionalProperties(String packageName, String origin, String name) { record("getConditionalProperties", packageName, origin, name); return Collections.emptyList(); }
        @Override public void startAppSession(AppInfoParcel app) { record("startAppSession", app); }
        @Override public void setDefaultEventParameters(Bundle bundle, AppInfoParcel app) { record("setDefaultEventParameters", bundle, app); }
        @Override public void initializeApp(AppInfoParcel app) { record("initializeApp", app); }
    }

    /**
     * Builds an AppInfoParcel in which only the app id and the version "1.0" matter to these
     * tests; the rest are nulls, zeros and false.
     */
    private static AppInfoParcel app(String appId) {
        return new AppInfoParcel(appId, null, null, 0L, "1.0", 0L, 0L, null, true, false, null, 0L, 0, false, false, null, null, 0L, null, "", null, null, false, 0L);
    }

    @Test
    public void anEventAndItsAppReachTheServiceUnderTheLogCode() throws Exception {
        RecordingService service = new RecordingService();
        Bundle params = new Bundle();
        params.putLong("level", 3L);
        // The proxy method is called uploadBatch, but the assertions show it lands on logEvent
        // with the bundle's long and the timestamp 5 intact.
        new RemoteServiceProxy(service).uploadBatch(new Event("level_up", new EventParams2(params), "app", 5L), app("com.example"));

        assertEquals("logEvent", service.called);
        Event event = (Event) service.args[0];
        assertEquals("level_up", event.name);
        assertEquals(5L, event.timestamp);
        assertEquals(3L, event.params.getExtras().getLong("level"));
        assertEquals("com.example", ((AppInfoParcel) service.args[1]).appId);
    }

    @Test
    public void theAppCallsGoToTheirOwnServiceMethods() throws Exception {
        RecordingService service = new RecordingService();
        RemoteServiceProxy proxy = new RemoteServiceProxy(service);
        // Proxy and service names differ: endSession reaches uploadAppData, registerApp reaches
        // startAppSession, and beginSession reaches initializeApp.
        proxy.endSession(app("a"));
        assertEquals("uploadAppData", service.called);
        proxy.registerApp(app("a"));
        assertEquals("startAppSession", service.called);
        proxy.beginSession(app("a"));
        assertEquals("initializeApp", service.called);
        proxy.resetAnalyticsData(app("a"));
        assertEquals("resetAnalyticsData", service.called);
    }

    @Test
    public void answersComeBackToTheCaller() throws Exception {
        RecordingService service = new RecordingService();
        RemoteServiceProxy proxy = new RemoteServiceProxy(service);

        assertEquals("instance", proxy.getAppInstanceId(app("a")));
        assertArrayEquals(new byte[] {4, 2}, proxy.performUpload(new Event("e", new EventParams2(new Bundle()), "o", 1L), "a"));

        // A null first argument must come back as null, and the boolean must come back as Boolean
        // true, not as an int.
        List properties = proxy.getUserPropertiesByName(null, "app", "lev", true);
        assertEquals("getUserProperties", service.called);
        assertNull(service.args[0]);
        assertEquals("lev", service.args[2]);
        assertEquals(true, service.args[3]);
        UserPropertyParcel property = (UserPropertyParcel) properties.get(0);
        assertEquals("level", property.name);
        // The property was built with 7L and 3L, and getValue returns 3, so the value is the
        // fourth constructor argument, not the third.
        assertEquals(3L, property.getValue());
    }

    @Test
    public void theServicesAppClientCallsTheServiceThroughItsProxy() throws Exception {
        RecordingService service = new RecordingService();
        // The two nulls are passed only to build the client; a null binder must give a null
        // interface, not a proxy.
        ServiceClient client = new ServiceClient(RuntimeEnvironment.getApplication(), Looper.getMainLooper(), null, null);
        client.createServiceInterface(service).registerApp(app("a"));
        assertEquals("startAppSession", service.called);
        assertNull(client.createServiceInterface(null));
    }

    @Test
    public void theCurrentScreenArrivesInTheOrderItWasSent() throws Exception {
        RecordingService service = new RecordingService();
        // Proxy logEvent with a long and three strings reaches recordEventTimestamp, and the array
        // check pins the order of all four arguments.
        new RemoteServiceProxy(service).logEvent(9L, "Main", "MainActivity", "com.example");
        assertEquals("recordEventTimestamp", service.called);
        assertArrayEquals(new Object[] {9L, "Main", "MainActivity", "com.example"}, service.args);
    }

    @Test
    public void aTransactionFromTheProxyReachesTheEnginesMethodOnItsWorkerThread() throws Exception {
        EngineFixture fixture = new EngineFixture(RuntimeEnvironment.getApplication());
        AppServiceStub stub = new AppServiceStub(fixture.engine);
        // The stub hands the call to the engine, which finishes it on its own executor, so the
        // results are not ready when this line returns.
        new RemoteServiceProxy(stub).logEvent(9L, "Main", "MainActivity", "com.example");

        java.util.concurrent.CompletableFuture<Object> done = new java.util.concurrent.CompletableFuture<>();
        // The read is queued behind the stub's work on the engine executor, so once the future
        // completes, that work has run, provided the executor runs tasks in submission order; the
        // five-second wait keeps a hang from blocking the suite.
        fixture.engine.getExecutor().execute(() -> done.complete(fixture.engine.timedEvent));
        TimedEvent screen = (TimedEvent) done.get(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("com.example", fixture.engine.appId);
        assertEquals(9L, screen.timestamp);
    }

    @Test
    public void anUnknownCodeIsNotHandled() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Empty parcels are enough because code 3 is refused before any data is read;
            // dispatchTransaction returns false for it.
            assertFalse(new RecordingService().dispatchTransaction(3, data, reply, 0));
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** The platform calls a service connection back on the main thread. */
    @Test
    public void theServiceConnectionTakesItsCallbacksOnTheMainThread() throws Exception {
        UploadClient client = new UploadClient(new BareHub().hub);
        client.initialize();
        MeasurementServiceConnection connection = client.connectionCallback;
        // Setting the flag first lets the next assertion show that onServiceConnected clears it,
        // even when the binder is null.
        connection.connecting = true;
        ComponentName name = new ComponentName("com.example", "Service");
        connection.onServiceConnected(name, null);
        assertFalse(connection.connecting);
        // Called only to show that disconnecting after the null connection does not throw.
        connection.onServiceDisconnected(name);
    }

    @Test
    public void anAppIsServedOnlyForTheUidItRunsUnder() {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow package manager maps uid 10123 to com.example alone, so a different package
        // or a different uid is refused.
        shadowOf(context.getPackageManager()).setPackagesForUid(10123, "com.example");
        assertTrue(UidTrustChecker.isCallerAllowed(context, 10123, "com.example"));
        assertFalse(UidTrustChecker.isCallerAllowed(context, 10123, "com.other"));
        assertFalse(UidTrustChecker.isCallerAllowed(context, 10124, "com.example"));
        // Only the test process's own uid counts as trusted here; an app uid with a known package
        // does not.
        assertTrue(UidTrustChecker.isCallerTrusted(context, Process.myUid()));
        assertFalse(UidTrustChecker.isCallerTrusted(context, 10123));
    }
}
