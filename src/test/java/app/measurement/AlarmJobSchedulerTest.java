package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmJobSchedulerTest {
    @Test
    public void schedulingIsReachedWithItsDelayAndStopsAtTheHiddenSystemServiceName() throws Exception {
        EngineFixture fixture = new EngineFixture(RuntimeEnvironment.getApplication());
        fixture.add(new ResponseCache(fixture.engine));
        AlarmJobScheduler scheduler = fixture.add(new AlarmJobScheduler(fixture.engine));
        long delay = 30000L;

        // The system service's name that the scheduler asks for is hidden, so it gets no JobScheduler.
        assertThrows(NullPointerException.class, () -> scheduler.schedule(delay));

        // A delay under a minute also set the main-thread timer, to run after that delay.
        long next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis();
        assertEquals(delay, next - SystemClock.uptimeMillis());
    }
}
