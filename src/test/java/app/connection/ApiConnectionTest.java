/*
 * Drives the connection layer end to end under Robolectric. A TestApi call goes through the
 * GoogleApiManager singleton to a ClientConnectionHandler for that API, whose TestClient binds a
 * service and runs queued calls once connected. Host plays the bound service and answers the
 * client's request by calling back with a service binder. Other tests push connection failures
 * with a resolution through an activity, through GoogleApiActivity and through the manager's
 * notification path, check lifecycle fragments, and check that telemetry records are batched. Work
 * hops between the manager's looper and the main looper, so each step is followed by idle().
 */
package app.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.List;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;

import api.core.Api;
import api.core.ApiException;
import api.core.GoogleApi;
import app.service.ServiceRegistry;
import app.service.remote.ClientCallbacks;
import app.service.remote.ClientSettings;
import app.service.remote.ConnectionClient;
import app.service.remote.ConnectionDetails;
import app.service.remote.ConnectionManager;
import app.service.remote.LoggerOptions;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

@RunWith(RobolectricTestRunner.class)
public class ApiConnectionTest {
    /**
     * TestClient reports this as its service descriptor, and Host attaches it to the binder it
     * hands back, so both sides name the same interface.
     */
    static final String DESCRIPTOR = "test.Service";

    /** A client of a service that needs no check of the services app. */
    static final class TestClient extends ConnectionClient<IInterface> {
        TestClient(Context context, Looper looper, ClientSettings settings, ConnectionCallbacks callbacks, ConnectionFailureListener listener) {
            // Hands the builder's settings, callbacks and failure listener to the base client
            // unchanged.
            super(context, looper, 1, settings, callbacks, listener);
        }

        @Override
        public String getServiceDescriptor() {
            return DESCRIPTOR;
        }

        @Override
        public String getServiceAction() {
            // The bind intent carries this action. The first test reads it back from the started
            // services, and the refused-bind test makes this action unbindable.
            return "test.BIND";
        }

        @Override
        public IInterface createServiceInterface(IBinder binder) {
            // Wraps the raw binder with no proxy, since the tests only need asBinder to return
            // what the service sent.
            return () -> binder;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }
    }

    /**
     * One Api shared by all tests. Its builder ignores the options and always builds a TestClient,
     * and its new ClientKey gives it an identity of its own.
     */
    static final Api<LoggerOptions> API = new Api<>("test", new Api.ClientBuilder<TestClient, LoggerOptions>() {
        @Override
        public TestClient buildClient(Context context, Looper looper, ClientSettings settings, LoggerOptions options, ConnectionFailureListener listener, ConnectionCallbacks callbacks) {
            return new TestClient(context, looper, settings, callbacks, listener);
        }
    }, new Api.ClientKey<>());

    static final class TestApi extends GoogleApi<LoggerOptions> {
        TestApi(Context context) {
            super(context, API, LoggerOptions.DEFAULT, DefaultSettings.DEFAULT);
        }

        Task<String> call() {
            // execute runs only once the handler's client is connected. It completes the task with
            // the client's simple class name, so a result of "TestClient" proves the call ran on
            // the client this API built.
            return doCall(0, new ApiMethod<Api.ClientBase, String>(null, false, 0) {
                @Override
                public void execute(Api.ClientBase client, TaskCompletionSource<String> source) {
                    source.trySetResult(client.getClass().getSimpleName());
                }
            });
        }
    }

    /** Stands in for the services app: answers a request for a service (46) with the service's binder. */
    static final class Host extends Binder {
        final Binder service = new Binder();
        /**
         * Counts transactions of any code, so a test can check that the client asked the host
         * exactly once.
         */
        int requests;

        Host() {
            // With a descriptor attached, getInterfaceDescriptor on this binder returns it. The
            // owner is null, so no local interface is found and the client sees only the binder.
            service.attachInterface(null, DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The transaction code is not checked.
            requests++;
            // Reads the request in its written order: an int, a string, then the client's callback
            // binder. The first two are skipped.
            data.readInt();
            data.readString();
            IBinder callback = data.readStrongBinder();
            Parcel answer = Parcel.obtain();
            // The answer is sent as a new transaction to the callback rather than in the reply
            // parcel. It starts with the callback's own interface token, then 0, the service
            // binder and 0, and goes out as code 1.
            answer.writeInterfaceToken(callback.getInterfaceDescriptor());
            answer.writeInt(0);
            answer.writeStrongBinder(service);
            answer.writeInt(0);
            callback.transact(1, answer, Parcel.obtain(), 0);
            // Returning true marks the transaction handled, so the client's call returns without
            // an error.
            return true;
        }
    }

    final Application app = RuntimeEnvironment.getApplication();
    GoogleApiManager manager;

    @Before
    public void freshManagers() {
        // Nulling both instances drops any clients, queued calls and pending results an earlier
        // test left, so getInstance gives this test a manager of its own.
        GoogleApiManager.instance = null;
        ConnectionManager.INSTANCE = null;
        manager = GoogleApiManager.getInstance(app);
    }

    /**
     * Runs three rounds of the manager's looper and then the main looper, because a step on one
     * often posts the next to the other. Service connections arrive on main, and activity results
     * go from main back to the manager. Three rounds cover the longest chain these tests use.
     */
    void idle() {
        for (int i = 0; i < 3; i++) {
            shadowOf(manager.handler.getLooper()).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Handlers are kept by the API's apiKey, so this finds the handler the API's call created.
     */
    ClientConnectionHandler<?> handlerOf(GoogleApi<?> api) {
        return manager.clientsByKey.get(api.apiKey);
    }

    /**
     * No service is registered for the bind, so the bind is started but never answered. The client
     * stays connecting, and the call waits in pendingOps with its task incomplete.
     */
    @Test
    public void callReachesItsHandlerWhichBindsTheService() {
        TestApi api = new TestApi(app);
        Task<String> task = api.call();
        idle();

        ClientConnectionHandler<?> handler = handlerOf(api);
        assertTrue(handler.client instanceof TestClient);
        assertEquals(1, handler.pendingOps.size());
        assertTrue(handler.client.isConnecting());
        assertEquals("test.BIND", shadowOf(app).getNextStartedService().getAction());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertFalse(task.isComplete());
    }

    /**
     * Registering Host makes Robolectric answer the bind with it. The client asks Host once, Host
     * calls back with the service, and the connected handler drains its queue into the task.
     */
    @Test
    public void boundServiceIsAskedForAndTheQueuedCallRunsOnceConnected() {
        Host host = new Host();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("host", "Host"), host);
        TestApi api = new TestApi(app);
        Task<String> task = api.call();
        idle();

        assertEquals(1, host.requests);
        assertTrue(handlerOf(api).client.isConnected());
        assertTrue(handlerOf(api).pendingOps.isEmpty());
        assertEquals("TestClient", task.getResult());
    }

    @Test
    public void connectionFailureWithAResolutionStartsGoogleApiActivity() {
        // The API is built on an activity so that a failure can be resolved from it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestApi api = new TestApi(activity);
        api.call();
        idle();

        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        ClientCallbacks<?> client = (ClientCallbacks<?>) handlerOf(api).client;
        // The failure is posted to the manager's handler so that it is reported on that handler's
        // thread, as the client's own failures are. It carries code 6 and a PendingIntent, and the
        // activity must launch GoogleApiActivity carrying that same PendingIntent object.
        manager.handler.post(() -> client.connectionFailedListener.onConnectionFailed(new ConnectionResult(6, resolution)));
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoogleApiActivity.class.getName(), started.getComponent().getClassName());
        assertSame(resolution, started.getParcelableExtra(GoogleApiActivity.EXTRA_RESOLUTION));
    }

    /** The failure goes to the activity's helper on the main thread, which hands it back to the manager (message 5). */
    @Test
    public void refusedBindOfAnActivityBoundCallFailsItsTaskWithTheErrorStatus() {
        // declareActionUnbindable makes bindService refuse this action, so the connection fails at
        // bind time.
        shadowOf(app).declareActionUnbindable("test.BIND");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestApi api = new TestApi(activity);
        Task<String> task = api.call();
        idle();

        // The call fails with an ApiException whose status is 17 and carries the connection result
        // with error code 16. pendingResult is empty afterwards, so nothing is left waiting on a
        // resolution.
        ApiException failure = (ApiException) task.getException();
        assertEquals(17, failure.status.statusCode);
        assertEquals(16, failure.status.connectionResult.errorCode);
        assertNull(manager.pendingResult.pendingResult.get());
    }

    /** The activity's helper gets the resolution's result back; once resolved, the manager reconnects (message 3) and the queued call runs. */
    @Test
    public void resolvedResolutionInTheActivityReconnectsAndRunsTheQueuedCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TestApi api = new TestApi(activity);
        Task<String> task = api.call();
        idle();
        PendingIntent resolution = PendingIntent.getActivity(activity, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        ClientCallbacks<?> client = (ClientCallbacks<?>) handlerOf(api).client;
        // Disconnecting before the failure means the reconnect after the resolution starts a new
        // bind. The failure with a resolution then sends the activity to GoogleApiActivity.
        manager.handler.post(() -> {
            client.disconnect();
            client.connectionFailedListener.onConnectionFailed(new ConnectionResult(6, resolution));
        });
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the dropped binding is let go
        // The call stays queued until the resolution comes back.
        assertFalse(task.isComplete());

        // Host is registered only now, so the reconnect made after RESULT_OK finds a service to
        // bind. The result is delivered for the GoogleApiActivity intent the activity started.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("host", "Host"), new Host());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        idle();

        assertEquals("TestClient", task.getResult());
        assertNull(manager.pendingResult.pendingResult.get());
    }

    /**
     * Appends each lifecycle event it is told, each followed by a space, so the order of events
     * reads as one string.
     */
    static final class Recorder extends LifecycleCallback {
        final StringBuilder events = new StringBuilder();

        Recorder(LifecycleFragment fragment) {
            super(fragment);
        }

        @Override
        public void onCreate(Bundle savedState) {
            events.append("create ");
        }

        @Override
        public void onStart() {
            events.append("start ");
        }

        @Override
        public void onResume() {
            events.append("resume ");
        }
    }

    /** In the platform's fragment (LifecycleFragment2) and the support library's (LifecycleFragmentSupport). */
    @Test
    public void callbackAddedLateIsToldOfTheStatesItMissed() {
        // Runs the same checks for a plain Activity and a FragmentActivity, because getFragment
        // gives each a different kind of fragment.
        for (Class<? extends Activity> type : List.of(Activity.class, FragmentActivity.class)) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
            // Idling lets the fragment's transaction commit and the fragment reach the activity's
            // resumed state before the late callback is added.
            shadowOf(Looper.getMainLooper()).idle();

            Recorder late = new Recorder(fragment);
            fragment.addCallback("late", late);
            // addCallback records nothing at once. The missed create, start and resume arrive on
            // the main looper, in that order.
            assertEquals("", late.events.toString());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("create start resume ", late.events.toString());
            // A second getFragment returns the fragment already attached, not a new one.
            assertSame(fragment, LifecycleCallback.getFragment(activity));
            assertSame(activity, late.getActivity());
        }
    }

    /** After re-creation the support fragment manager holds the restored fragment, which is reused. */
    @Test
    public void lifecycleFragmentTheActivityAlreadyHoldsIsReused() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is added under LifecycleFragmentSupport.TAG through a transaction committed
        // directly, as a re-created activity would already hold it. getFragment must then return
        // that very instance.
        LifecycleFragmentSupport restored = new LifecycleFragmentSupport();
        BackStackRecord transaction = new BackStackRecord(activity.getSupportFragmentManager());
        transaction.doAddOp(0, restored, LifecycleFragmentSupport.TAG, 1);
        transaction.commitInternal(true);
        assertSame(restored, LifecycleCallback.getFragment(activity));
    }

    /** Started from the manager's notification, a cancelled resolution fails the client's calls (message 5, code 13). */
    @Test
    public void cancelledResolutionFromTheNotificationFailsTheClientsCalls() {
        TestApi api = new TestApi(app);
        Task<String> task = api.call();
        idle();

        PendingIntent resolution = PendingIntent.getActivity(app, 0, new Intent("resolve"), PendingIntent.FLAG_IMMUTABLE);
        // Builds GoogleApiActivity with the intent the manager's notification would use, naming
        // the client by api.clientId. On create, the activity starts the resolution for a result.
        Intent intent = GoogleApiActivity.newIntent(app, resolution, api.clientId, true);
        GoogleApiActivity activity = Robolectric.buildActivity(GoogleApiActivity.class, intent).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Cancelling finishes the activity and fails the queued calls of that client. The task
        // gets status 17 with no connection result, and the handler's queue is left empty.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        idle();

        assertTrue(activity.isFinishing());
        ApiException failure = (ApiException) task.getException();
        assertEquals(17, failure.status.statusCode);
        assertNull(failure.status.connectionResult);
        assertTrue(handlerOf(api).pendingOps.isEmpty());
    }

    /**
     * Builds a telemetry record in which only the type varies, so batching can depend on the type
     * alone.
     */
    ExpiryPolicyRetry record(int type) {
        return new ExpiryPolicyRetry(new ConnectionDetails(1, 0, 0, 0L, 0L, null, null, 0, 0), type, 60000L, 10);
    }

    /** Records of one type are batched; the batch goes to the telemetry client, which stops at the services app check (its manifest value's name is hidden). */
    @Test
    public void telemetryIsBatchedByTypeAndItsClientStopsAtTheServicesAppCheck() {
        // Message 18 carries one record to the manager's handler. Two records of type 1 join the
        // same pending batch, and nothing is paused yet.
        manager.handler.sendMessage(manager.handler.obtainMessage(18, record(1)));
        manager.handler.sendMessage(manager.handler.obtainMessage(18, record(1)));
        idle();
        assertEquals(2, manager.pendingTelemetry.items.size());
        assertFalse(manager.telemetryPaused);

        // A record of another type closes the batch. pendingTelemetry restarts with the new type
        // as its statusCode and holds just this record, the telemetry logger is created as a
        // ServiceRegistry, and telemetry is paused.
        manager.handler.sendMessage(manager.handler.obtainMessage(18, record(2)));
        idle();
        assertEquals(2, manager.pendingTelemetry.statusCode);
        assertEquals(1, manager.pendingTelemetry.items.size());
        assertTrue(manager.telemetryLogger instanceof ServiceRegistry);
        assertTrue(manager.telemetryPaused);
        // The logger is itself a GoogleApi, so its handler is found by its apiKey like any other.
        // Its client is not connecting and holds no queued call.
        ClientConnectionHandler<?> telemetry = handlerOf((ServiceRegistry) manager.telemetryLogger);
        assertFalse(telemetry.client.isConnecting());
        assertTrue(telemetry.pendingOps.isEmpty());
    }
}
