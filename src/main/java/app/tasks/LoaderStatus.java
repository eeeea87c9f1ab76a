/*
 * Backs Task with state held under one lock. At most one of setResult, setException or cancel
 * completes the task, and the completing call then drains callbackQueue outside the lock.
 * Listeners and continuations are enqueued and run at once if the task is already done, else on
 * completion. The continue methods each return a new pending task that is handed to a callback,
 * chaining one task to the next.
 */
package app.tasks;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

import app.service.remote.Checks;

/**
 * The task itself: completes once, with a result, a failure or a cancel, and then runs the
 * callbacks queued on it, each on its own executor.
 */
public final class LoaderStatus<TResult> extends Task<TResult> {
    /**
     * Guards done, canceled, result and exception; callbackQueue is not under it.
     */
    public final Object lock = new Object();
    public final CallbackQueue callbackQueue = new CallbackQueue();

    @GuardedBy("lock")
    public boolean done;

    @GuardedBy("lock")
    public boolean canceled;

    @GuardedBy("lock")
    public TResult result;

    @GuardedBy("lock")
    public Exception exception;

    /**
     * Callers hold lock. The stored exception becomes the cause, so a second completion shows the
     * first failure (null after a success or a cancel).
     */
    @GuardedBy("lock")
    public final void checkNotComplete() {
        if (done) {
            throw new TaskStateException("task already complete", exception);
        }
    }

    public final void setResult(TResult result) {
        synchronized (lock) {
            checkNotComplete();
            done = true;
            this.result = result;
        }
        // Drained after the lock is released, so callbacks never run while lock is held.
        callbackQueue.drain(this);
    }

    public final void setException(Exception exception) {
        // A null exception is refused before any state changes, so isSuccessful can rely on
        // exception == null.
        Checks.checkNotNull(exception);
        synchronized (lock) {
            checkNotComplete();
            done = true;
            this.exception = exception;
        }
        callbackQueue.drain(this);
    }

    public final boolean cancel() {
        synchronized (lock) {
            if (done) {
                // Unlike setResult, cancelling a finished task is no error; false tells the caller
                // that nothing changed.
                return false;
            }
            done = true;
            canceled = true;
        }
        callbackQueue.drain(this);
        return true;
    }

    /** Runs the queued callbacks if the task is already complete; else they wait for it. */
    public final void drainCallbacks() {
        synchronized (lock) {
            if (!done) {
                return;
            }
        }
        callbackQueue.drain(this);
    }

    public final LoaderStatus<TResult> enqueue(CallbackEntry callback) {
        callbackQueue.enqueue(callback);
        // A callback added after completion runs now; one added earlier waits for the completing
        // call's drain.
        drainCallbacks();
        return this;
    }

    @Override
    public final boolean isComplete() {
        synchronized (lock) {
            return done;
        }
    }

    @Override
    public final boolean isSuccessful() {
        synchronized (lock) {
            // A null result still counts as success.
            return done && !canceled && exception == null;
        }
    }

    @Override
    public final boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public final TResult getResult() {
        synchronized (lock) {
            // Checked in order: pending throws IllegalStateException, cancelled throws
            // CancellationException, and failed throws WrappedExecutionException wrapping the
            // stored exception.
            if (!done) {
                throw new IllegalStateException("task not yet complete");
            }
            if (canceled) {
                throw new CancellationException();
            }
            if (exception != null) {
                throw new WrappedExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public final Exception getException() {
        synchronized (lock) {
            // Null while pending, after a success and after a cancel.
            return exception;
        }
    }

    @Override
    public final Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return enqueue(new SuccessCallback(executor, listener));
    }

    @Override
    public final Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return enqueue(new FailureCallback(executor, listener));
    }

    @Override
    public final Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        return enqueue(new CancelCallback(executor, listener));
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        // next starts pending and is handed to the callback with the continuation; this class
        // never completes it itself.
        LoaderStatus<TContinuationResult> next = new LoaderStatus<>();
        enqueue(new ContinuationCallback(executor, continuation, next));
        return next;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        LoaderStatus<TContinuationResult> next = new LoaderStatus<>();
        // The same callback type serves onSuccessTask; apart from the continuation type, only the
        // last argument, 0 here and 1 there, differs.
        enqueue(new ForwardingCallback(executor, continuation, next, 0));
        return next;
    }

    @Override
    public final <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> onSuccessContinuation) {
        LoaderStatus<TContinuationResult> next = new LoaderStatus<>();
        enqueue(new ForwardingCallback(executor, onSuccessContinuation, next, 1));
        return next;
    }
}
