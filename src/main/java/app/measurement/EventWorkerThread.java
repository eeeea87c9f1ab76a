/*
 * A worker thread for TaskExecutor that drains one queue of PriorityTask objects and exits once
 * the queue stays empty. It takes a semaphore permit before doing any work. On exit, deregister
 * returns the permit, wakes waiters on the executor lock and clears whichever executor slot points
 * to this thread, so the next enqueue starts a new thread. Enqueuers wake an idle worker by
 * notifying its lock.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Process;

import app.service.remote.Checks;

import java.util.concurrent.BlockingQueue;

public final class EventWorkerThread extends Thread {
    public final TaskExecutor owner;
    public final Object lock = new Object();
    public final BlockingQueue taskQueue;
    /**
     * Makes deregister act once, because run can call it twice: on the idle path and again from
     * finally.
     */
    public boolean terminated = false;

    public EventWorkerThread(TaskExecutor taskExecutor, String threadName, BlockingQueue blockingQueue) {
        this.owner = taskExecutor;
        Checks.checkNotNull(blockingQueue);
        this.taskQueue = blockingQueue;
        setName(threadName);
    }

    public final void deregister() {
        synchronized (this.owner.lock) {
            if (!this.terminated) {
                this.owner.semaphore.release();
                this.owner.lock.notifyAll();
                if (this == this.owner.priorityThread) {
                    this.owner.priorityThread = null;
                } else if (this == this.owner.backgroundThread) {
                    this.owner.backgroundThread = null;
                } else {
                    this.owner.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
                }
                this.terminated = true;
            }
        }
    }

    public final void logInterrupt(InterruptedException e) {
        TaskExecutor taskExecutor = this.owner;
        taskExecutor.owner.getLogger().warnLogger.logWithValue(String.valueOf(getName()).concat(XorStrings.decodeXor("", "")), e);
    }

    @Override
    public final void run() {
        boolean acquired = false;
        // Keeps retrying until a permit is held; an interrupt is logged and does not stop the
        // thread.
        while (!acquired) {
            try {
                this.owner.semaphore.acquire();
                acquired = true;
            } catch (InterruptedException e) {
                logInterrupt(e);
            }
        }
        try {
            int threadPriority = Process.getThreadPriority(Process.myTid());
            while (true) {
                PriorityTask priorityTask = (PriorityTask) this.taskQueue.poll();
                if (priorityTask != null) {
                    // Background priority unless the task keeps the thread's own priority
                    Process.setThreadPriority(priorityTask.isPriority ? threadPriority : 10);
                    priorityTask.run();
                } else {
                    synchronized (this.lock) {
                        // Checked again under the lock so a task added between poll and wait is
                        // not slept through; each wait lasts at most 30 seconds.
                        if (this.taskQueue.peek() == null) {
                            try {
                                this.lock.wait(30000);
                            } catch (InterruptedException e2) {
                                logInterrupt(e2);
                            }
                        }
                    }
                    // The exit decision is made under the executor lock, which the enqueue methods
                    // also hold while adding a task and checking the thread slot. So a task is
                    // never queued for a thread that has already given up its slot.
                    synchronized (this.owner.lock) {
                        if (this.taskQueue.peek() == null) {
                            deregister();
                            return;
                        }
                    }
                }
            }
        } finally {
            // Also covers a task that throws; after a normal exit, terminated makes this call do
            // nothing.
            deregister();
        }
    }
}
