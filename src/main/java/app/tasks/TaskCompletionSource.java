/*
 * Lets producer code settle its LoaderStatus exactly once, with either a result or an exception.
 * The first set wins, and later attempts return false without touching the task.
 */
package app.tasks;

import app.util.XorStrings;
import java.util.Objects;

import app.service.remote.Checks;

public class TaskCompletionSource<TResult> {
    public final LoaderStatus task = new LoaderStatus();

    public boolean trySetException(Exception exception) {
        LoaderStatus<TResult> task = this.task;
        Objects.requireNonNull(task);
        Checks.checkNotNull(exception, XorStrings.decodeXor(
                "",
                ""
        ));
        boolean wasSet;
        // The done flag is tested and set under the task's lock, so two racing setters cannot both
        // succeed. The callback queue is drained only after the lock is released, so callbacks
        // never run while it is held.
        synchronized(task.lock) {
            if (task.done) {
                wasSet = false;
            } else {
                task.done = true;
                task.exception = exception;
                wasSet = true;
            }
        }
        if (wasSet) {
            task.callbackQueue.drain(task);
        }
        return wasSet;
    }

    /**
     * Unlike trySetException, no null check is made, so a null result is accepted as a success.
     */
    public boolean trySetResult(TResult result) {
        LoaderStatus<TResult> task = this.task;
        boolean wasSet;
        synchronized(task.lock) {
            if (task.done) {
                wasSet = false;
            } else {
                task.done = true;
                task.result = result;
                wasSet = true;
            }
        }
        if (wasSet) {
            task.callbackQueue.drain(task);
        }
        return wasSet;
    }
}
