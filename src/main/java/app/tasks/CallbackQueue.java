/*
 * Holds the callbacks queued for a task and runs them in FIFO order when drained.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

import javax.annotation.concurrent.GuardedBy;

public final class CallbackQueue {

    public final Object lock = new Object();

    @GuardedBy("mLock")
    public Queue queue;

    @GuardedBy("mLock")
    public boolean running;

    public final void enqueue(CallbackEntry callback) {
        synchronized (lock) {
            if (queue == null)
                queue = new ArrayDeque();
            queue.add(callback);
        }
    }

    public final void drain(Task task) {
        synchronized (lock) {
            // This call returns early if no queue was ever created or another thread is already
            // draining; the running flag lets only one thread drain at a time.
            if (queue == null || running)
                return;
            running = true;
        }
        while (true) {
            CallbackEntry next;
            synchronized (lock) {
                // Polling happens under the lock but the callback runs outside it, so callbacks
                // enqueued during a drain are picked up by this same loop and the lock stays free
                // while they run.
                next = (CallbackEntry) queue.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            next.onTaskComplete(task);
        }
    }
}
