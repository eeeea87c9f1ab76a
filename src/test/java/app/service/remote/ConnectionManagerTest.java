/*
 * Checks that ConnectionManager shares one platform bind among several ServiceConnections with the
 * same key. It delivers the binder to each connection and refuses a connection that is already
 * bound or already released. The real unbind waits on the main looper until some seconds after the
 * last connection lets go.
 */
package app.service.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {
    /**
     * Holds the binder from the latest callback, or null once the service has disconnected.
     */
    static final class Recorder implements ServiceConnection {
        IBinder binder;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            binder = null;
        }
    }

    /** Connections to one service share one bind, which ends a while after the last one lets go. */
    @Test
    public void connectionsShareOneBindThatEndsAfterTheLastLetsGo() {
        Application app = RuntimeEnvironment.getApplication();
        Binder service = new Binder();
        // The shadow application answers every bind to this component with the given binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("pkg", "Service"), service);
        // Clears the singleton so that a manager left over from an earlier test cannot carry
        // bindings into this one.
        ConnectionManager.INSTANCE = null;
        ConnectionManager manager = ConnectionManager.getInstance(app);
        ExpiryPolicyInbox key = new ExpiryPolicyInbox("pkg", "action", Context.BIND_AUTO_CREATE, false);
        Recorder first = new Recorder();
        Recorder second = new Recorder();

        assertTrue(manager.bindConnection(key, first, "first", null));
        // The first bind's callback arrives only when the main looper runs; the second connection
        // gets the binder without another idle, once the bind exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(manager.bindConnection(key, second, "second", null));
        assertSame(service, first.binder);
        assertSame(service, second.binder);
        // Only one connection reaches the platform, although two callers are bound.
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // Binding a connection that is already registered under the key throws
        // IllegalStateException.
        assertThrows(IllegalStateException.class, () -> manager.bindConnection(key, second, "second", null));

        manager.unbindConnection("pkg", "action", Context.BIND_AUTO_CREATE, first, "first", false);
        manager.unbindConnection("pkg", "action", Context.BIND_AUTO_CREATE, second, "second", false);
        // Releasing both connections does not unbind at once.
        assertEquals(0, shadowOf(app).getUnboundServiceConnections().size());
        // After five seconds of main-looper time the delayed unbind has run, and the shadow
        // records exactly one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // A connection that was already released throws when it is released again.
        assertThrows(IllegalStateException.class, () -> manager.unbindConnection("pkg", "action", Context.BIND_AUTO_CREATE, first, "first", false));
    }
}
