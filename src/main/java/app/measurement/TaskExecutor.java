/*
 * Runs work on two worker threads that start lazily: a priority thread fed from a
 * PriorityBlockingQueue and a background thread fed from a FIFO queue. Each enqueue holds lock
 * while it adds the task and then starts the thread or wakes the idle one. A semaphore with two
 * permits limits how many workers run at once. submit runs a callable inline when called on the
 * priority thread. waitForResult blocks its caller until a posted runnable fills an
 * AtomicReference or the timeout ends. start and stop only check which thread calls them.
 */
package app.measurement;

import app.util.XorStrings;
import app.service.remote.Checks;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskExecutor extends LazyInitializer {
    /**
     * Static, so every executor instance shares one sequence; it starts at Long.MIN_VALUE.
     */
    public static final AtomicLong sequence = new AtomicLong(Long.MIN_VALUE);
    public final Thread.UncaughtExceptionHandler backgroundExceptionHandler;
    public final BlockingQueue backgroundQueue = new LinkedBlockingQueue();
    public EventWorkerThread backgroundThread;
    public final Thread.UncaughtExceptionHandler priorityExceptionHandler;
    /**
     * Tasks come out in PriorityTask's natural ordering, not in the order they were added as in
     * backgroundQueue, so PriorityTask must be Comparable.
     */
    public final PriorityBlockingQueue priorityQueue = new PriorityBlockingQueue();
    public EventWorkerThread priorityThread;
    /**
     * Guards both thread slots and the add-then-start step; EventWorkerThread takes the same lock
     * to clear its slot.
     */
    public final Object lock = new Object();
    /**
     * Two permits, one for each worker slot; a worker holds its permit from the start of its run
     * until deregister.
     */
    public final Semaphore semaphore = new Semaphore(2);

    public TaskExecutor(MeasurementSystem measurementSystem) {
        super(measurementSystem);
        this.priorityExceptionHandler = new CrashReporter(this, XorStrings.decodeXor("", ""));
        this.backgroundExceptionHandler = new CrashReporter(this, XorStrings.decodeXor("", ""));
    }

    /**
     * The add and the null check happen under lock, so a worker deciding under that lock whether
     * to exit either sees this task or has already cleared its slot, in which case a new thread is
     * started.
     */
    public final void enqueuePriority(PriorityTask priorityTask) {
        synchronized (this.lock) {
            this.priorityQueue.add(priorityTask);
            if (this.priorityThread == null) {
                this.priorityThread = new EventWorkerThread(this, XorStrings.decodeXor("", ""), this.priorityQueue);
                this.priorityThread.setUncaughtExceptionHandler(this.priorityExceptionHandler);
                this.priorityThread.start();
            } else {
                EventWorkerThread eventWorkerThread = this.priorityThread;
                synchronized (eventWorkerThread.lock) {
                    // Wakes a worker sleeping in its 30-second idle wait, so it polls the new task
                    // right away.
                    eventWorkerThread.lock.notifyAll();
                }
            }
        }
    }

    public final void execute(Runnable runnable) {
        checkInitialized();
        Checks.checkNotNull(runnable);
        enqueuePriority(new PriorityTask(this, runnable, false, XorStrings.decodeXor("", "")));
    }

    /**
     * Differs from execute only in the boolean given to PriorityTask and in not checking runnable
     * for null.
     */
    public final void executeBlocking(Runnable runnable) {
        checkInitialized();
        enqueuePriority(new PriorityTask(this, runnable, true, XorStrings.decodeXor("", "")));
    }

    public final boolean isPriorityThread() {
        return Thread.currentThread() == this.priorityThread;
    }

    /**
     * Same pattern as enqueuePriority, but for the background queue and thread, each created and
     * woken the same way.
     */
    public final void postBackground(Runnable runnable) {
        checkInitialized();
        PriorityTask priorityTask = new PriorityTask(this, runnable, false, XorStrings.decodeXor("", ""));
        synchronized (this.lock) {
            this.backgroundQueue.add(priorityTask);
            if (this.backgroundThread == null) {
                this.backgroundThread = new EventWorkerThread(this, XorStrings.decodeXor("", ""), this.backgroundQueue);
                this.backgroundThread.setUncaughtExceptionHandler(this.backgroundExceptionHandler);
                this.backgroundThread.start();
            } else {
                EventWorkerThread eventWorkerThread = this.backgroundThread;
                synchronized (eventWorkerThread.lock) {
                    eventWorkerThread.lock.notifyAll();
                }
            }
        }
    }

    @Override // app.measurement.LazyInitializer
    public final boolean isEnabled() {
        return false;
    }

    /**
     * The runnable is posted while this thread holds the monitor of atomicReference, so it cannot
     * notify before the wait starts; to end the wait early it must set the reference and notify on
     * it. A timeout of zero waits without limit. The method returns null on interrupt, or when the
     * reference is still empty afterwards, and logs a warning in both cases.
     */
    public final Object waitForResult(AtomicReference atomicReference, long timeoutMillis, String description, Runnable runnable) {
        synchronized (atomicReference) {
            owner.getExecutor().execute(runnable);
            try {
                atomicReference.wait(timeoutMillis);
            } catch (InterruptedException e) {
                LogEntryHelper logEntryHelper = owner.getLogger().warnLogger;
                logEntryHelper.logMessage(XorStrings.decodeXor("", "") + description);
                return null;
            }
        }
        Object result = atomicReference.get();
        if (result == null) {
            LogEntryHelper logEntryHelper2 = owner.getLogger().warnLogger;
            logEntryHelper2.logMessage(XorStrings.decodeXor("", "").concat(description));
        }
        return result;
    }

    public final Future submit(Callable callable) {
        checkInitialized();
        XorStrings.decodeXor("", "");
        PriorityTask priorityTask = new PriorityTask(this, callable, false);
        // On the priority thread the callable runs at once instead of being queued, because
        // waiting there on a queued Future would block the only thread able to run it. A warning
        // is logged when this jumps ahead of queued tasks.
        if (Thread.currentThread() == this.priorityThread) {
            if (!this.priorityQueue.isEmpty()) {
                LogEntryHelper logEntryHelper = owner.getLogger().warnLogger;
                logEntryHelper.logMessage(XorStrings.decodeXor("", ""));
            }
            priorityTask.run();
        } else {
            enqueuePriority(priorityTask);
        }
        return priorityTask;
    }

    /**
     * Throws unless called on the background thread, which includes any call made while
     * backgroundThread is null.
     */
    @Override // app.measurement.LazyInitializer
    public final void start() {
        if (Thread.currentThread() != this.backgroundThread) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        }
    }

    /**
     * Throws unless called on the priority thread, which includes any call made while
     * priorityThread is null.
     */
    @Override // app.measurement.LazyInitializer
    public final void stop() {
        if (Thread.currentThread() != this.priorityThread) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        }
    }


}
