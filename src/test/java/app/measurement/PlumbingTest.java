/*
 * Exercises the hub's TaskExecutor and DelayedTask, the worker-thread-only preference wrappers,
 * and EngagementTimer's per-unit counts. BareHub supplies a minimal hub and runs its lambdas on
 * the worker thread, returning their result. The main looper is advanced by hand to fire delayed
 * tasks, and the timer's maps are read only after its tasks have run.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {

    @Test
    public void postedTaskRunsOnTheWorkerThreadAndADelayedOneAfterItsDelay() throws Exception {
        BareHub bare = new BareHub();
        TaskExecutor executor = bare.hub.getExecutor();
        CompletableFuture<Thread> ran = new CompletableFuture<>();
        executor.execute(() -> ran.complete(Thread.currentThread()));
        Thread worker = ran.get(5, TimeUnit.SECONDS);
        assertNotSame(Thread.currentThread(), worker);
        // Tasks run on the executor's priorityThread, not on the test thread.
        assertSame(executor.priorityThread, worker);

        CountDownLatch due = new CountDownLatch(1);
        DelayedTask task = new DelayedTask(bare.hub) {
            @Override
            public void execute() {
                // Stopping the executor inside the task ends the worker once the delayed work has
                // fired.
                executor.stop();
                due.countDown();
            }
        };
        task.schedule(1000L);
        // At 999 ms of the 1000 ms delay the task must not yet have run; the 200 ms wait gives any
        // wrongly posted run the chance to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(due.await(200, TimeUnit.MILLISECONDS));
        // The last millisecond reaches the delay, so the task becomes due and the latch opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(due.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void preferencesReadBackWhatWasStoredUnderTheirKeyOnTheWorkerThreadOnly() throws Exception {
        BareHub bare = new BareHub();
        PreferencesStore store = bare.prefs("plumbing");
        bare.onWorker(() -> {
            // The default of 5 is returned only while the key is unset; a later set must persist
            // in the store and not just in this object.
            LongPreference launches = new LongPreference(store, "launches", 5L);
            assertEquals(5L, launches.get());
            launches.set(42L);
            new BooleanPreference(store, "seen", false).set(true);
            return null;
        });
        assertEquals(42L, (long) bare.onWorker(() -> new LongPreference(store, "launches", 5L).get()));
        assertTrue(bare.onWorker(() -> new BooleanPreference(store, "seen", false).get()));
        // The same read from the test thread throws IllegalStateException, so preferences may be
        // touched only on the worker thread.
        assertThrows(IllegalStateException.class, () -> new LongPreference(store, "launches", 5L).get());
    }

    /** Ad-unit exposure: a unit started twice runs until it is stopped twice; a flush restarts the running ones. */
    @Test
    public void engagementTimerCountsStartsAndRestartsOnFlush() throws Exception {
        BareHub bare = new BareHub();
        ScreenViewTracker screens = new ScreenViewTracker(bare.hub);
        screens.initialize();
        // Sets the hub's lifecycleStore field by reflection, so the timer finds a tracker that has
        // been initialized.
        BareHub.set(MeasurementSystem.class, bare.hub, "lifecycleStore", screens);
        EngagementTimer timer = new EngagementTimer(bare.hub);
        bare.onWorker(() -> {
            // Banner starts at 1000 and again at 1100, video at 1200, and one banner stop at 1300
            // leaves banner at a count of 1; its start time stays 1000 from the first start, and
            // lastTimestamp is 1000.
            new CounterIncrementTask(timer, "banner", 1000L).run();
            new CounterIncrementTask(timer, "banner", 1100L).run();
            new CounterIncrementTask(timer, "video", 1200L).run();
            new DelayedTask2(timer, "banner", 1300L, 0).run();
            return null;
        });
        assertEquals(1, timer.totals.get("banner"));
        assertEquals(1000L, timer.startTimes.get("banner"));
        assertEquals(1000L, timer.lastTimestamp);

        bare.onWorker(() -> {
            // The flush at 1500 moves video's start time and lastTimestamp to 1500; the second
            // banner stop at 1600 then drops banner from totals.
            timer.flushTimers(1500L);
            new DelayedTask2(timer, "banner", 1600L, 0).run();
            return null;
        });
        assertFalse(timer.totals.containsKey("banner"));
        assertEquals(1500L, timer.startTimes.get("video"));
        assertEquals(1500L, timer.lastTimestamp);
    }
}
