/*
 * Exercises the task library under Robolectric: completion through a TaskCompletionSource or
 * directly on a LoaderStatus, listeners and queued callbacks, continuations, whenAll,
 * callInBackground and the blocking await calls. Listeners append to the shared seen list so the
 * order in which they fired can be asserted. The main looper is idled by hand, so callbacks posted
 * to it run only at those points, and blocking waits run on a separate thread through offMain.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Assertions made right after a completion rely on callbacks given this executor having
     * already run by then.
     */
    private static final Executor DIRECT = TaskExecutors.DIRECT_EXECUTOR;
    /**
     * JUnit builds a fresh instance per test, so this list starts empty in each.
     */
    private final List<Object> seen = new ArrayList<>();

    /** Runs {@code body} on a thread of its own (a blocking wait refuses the main thread) and returns its outcome. */
    private static <T> T offMain(Callable<T> body) throws Exception {
        FutureTask<T> future = new FutureTask<>(body);
        new Thread(future).start();
        try {
            // The ten second limit turns a wait that never ends into a test failure instead of a
            // hung run.
            return future.get(10, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            // Unwraps the thread's failure so callers see the body's own exception, such as the
            // ExecutionException thrown by Tasks.await, not the FutureTask wrapper.
            throw (Exception) e.getCause();
        } catch (TimeoutException e) {
            throw new AssertionError("still waiting", e);
        }
    }

    private static <T> void completeSoon(LoaderStatus<T> task, T result) {
        new Thread(() -> {
            try {
                // The delay lets the waiting thread block before the result arrives; an interrupt
                // only shortens it.
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
            task.setResult(result);
        }).start();
    }

    @Test
    public void completesAndNotifiesEachListenerOnItsExecutor() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        LoaderStatus<String> task = source.task;
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD_EXECUTOR, seen::add);
        task.callbackQueue.enqueue(new CompleteCallback(DIRECT, t -> seen.add(t)));
        // Nothing may run yet: both the listener and the queued callback wait for a result.
        task.drainCallbacks();
        assertTrue(seen.isEmpty());
        assertTrue(source.trySetResult("r"));
        // The direct callback has run, while the main-thread listener waits until the looper is
        // idled.
        assertEquals(Arrays.asList(task), seen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(task, "r"), seen);

        Exception boom = new Exception("boom");
        Tasks.forException(boom).addOnSuccessListener(DIRECT, seen::add).addOnFailureListener(DIRECT, seen::add);
        LoaderStatus<String> canceled = new LoaderStatus<>();
        canceled.addOnCanceledListener(DIRECT, () -> seen.add("canceled")).addOnFailureListener(DIRECT, seen::add);
        assertTrue(canceled.cancel());
        // The failure listener on the canceled task added nothing, so cancellation is not reported
        // as failure.
        assertEquals(Arrays.asList(task, "r", boom, "canceled"), seen);
        assertTrue(canceled.isCanceled() && canceled.isComplete() && !canceled.isSuccessful());
    }

    @Test
    public void aSecondCompletionIsRejected() {
        LoaderStatus<Integer> task = new LoaderStatus<>();
        task.setResult(1);
        // A completed task throws on any further result or exception, and cancel returns false,
        // keeping the first result of 1.
        assertThrows(TaskStateException.class, () -> task.setResult(2));
        assertThrows(TaskStateException.class, () -> task.setException(new Exception()));
        assertFalse(task.cancel());
        TaskCompletionSource<Integer> source = new TaskCompletionSource<>();
        assertTrue(source.trySetException(new Exception()));
        // The try variants report a second completion with false instead of throwing.
        assertFalse(source.trySetResult(3));
        assertEquals(1, (int) task.getResult());
        assertNull(source.task.result);
    }

    @Test
    public void continuationsChainOnTheResult() {
        Task<Integer> times = Tasks.forResult(2).continueWith(DIRECT, t -> t.getResult() * 10);
        Task<String> joined = Tasks.forResult("a").continueWithTask(DIRECT, t -> Tasks.forResult(t.getResult() + "b"));
        Task<Integer> next = Tasks.forResult(3).onSuccessTask(DIRECT, r -> Tasks.forResult(r + 1));
        assertEquals(20, (int) times.getResult());
        assertEquals("ab", joined.getResult());
        assertEquals(4, (int) next.getResult());
    }

    @Test
    public void chainsPassOnFailureAndCancel() {
        Exception boom = new Exception("boom");
        Task<Integer> failed = Tasks.forException(boom);
        // The continuation's getResult makes the chained task fail with that same exception, not a
        // wrapper.
        assertSame(boom, failed.continueWith(DIRECT, t -> t.getResult() + 1).getException());
        // The function is skipped on failure; the AssertionError would show if it ran.
        assertSame(boom, failed.onSuccessTask(DIRECT, r -> { throw new AssertionError(); }).getException());
        // A continuation returning null instead of a task fails the chained task with a
        // NullPointerException.
        assertTrue(failed.continueWithTask(DIRECT, t -> null).getException() instanceof NullPointerException);

        LoaderStatus<Integer> canceled = new LoaderStatus<>();
        Task<Integer> after = canceled.continueWith(DIRECT, t -> 1);
        Task<Integer> afterTask = canceled.onSuccessTask(DIRECT, r -> Tasks.forResult(1));
        Task<Integer> forwarded = Tasks.forResult(0).continueWithTask(DIRECT, t -> canceled);
        canceled.cancel();
        // Continuations attached before the cancel, including a task forwarded by
        // continueWithTask, all end canceled.
        assertTrue(after.isCanceled() && afterTask.isCanceled() && forwarded.isCanceled());
    }

    @Test
    public void whenAllYieldsEveryTaskOnceAllAreComplete() throws Exception {
        LoaderStatus<String> pending = new LoaderStatus<>();
        Task<String> failed = Tasks.forException(new Exception());
        Task<List<Task<?>>> all = Tasks.whenAll(pending, failed);
        shadowOf(Looper.getMainLooper()).idle();
        // Still pending while one input is incomplete, though another has already failed.
        assertFalse(all.isComplete());
        pending.setResult("x");
        shadowOf(Looper.getMainLooper()).idle();
        // The result lists the inputs themselves in argument order, the failed one included.
        assertEquals(Arrays.asList(pending, failed), all.getResult());
        assertTrue(Tasks.whenAll().getResult().isEmpty());

        Task<String> background = Tasks.callInBackground(DIRECT, () -> "bg");
        assertEquals("bg", background.getResult());
        // An exception thrown by the callable becomes the task's exception.
        assertEquals("no", Tasks.callInBackground(DIRECT, () -> { throw new Exception("no"); }).getException().getMessage());
    }

    @Test
    public void awaitWaitsOffTheMainThreadForTheResult() throws Exception {
        LoaderStatus<String> task = new LoaderStatus<>();
        completeSoon(task, "done");
        assertEquals("done", offMain(() -> Tasks.await(task)));
        LoaderStatus<String> later = new LoaderStatus<>();
        completeSoon(later, "late");
        assertEquals("late", offMain(() -> Tasks.awaitWithTimeout(later, 10, TimeUnit.SECONDS)));
        // On the main thread await throws even for an already completed task.
        assertThrows(IllegalStateException.class, () -> Tasks.await(task));
    }

    @Test
    public void awaitThrowsForAFailureAndOnTimeout() {
        Exception boom = new Exception("boom");
        ExecutionException failed = assertThrows(ExecutionException.class, () -> offMain(() -> Tasks.await(Tasks.forException(boom))));
        assertSame(boom, failed.getCause());
        // A never-completed task waited on for 50 ms times out well before offMain's own limit.
        assertThrows(TimeoutException.class, () -> offMain(() -> Tasks.awaitWithTimeout(new LoaderStatus<>(), 50, TimeUnit.MILLISECONDS)));
    }
}
