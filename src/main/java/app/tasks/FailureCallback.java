/*
 * Passes a failed task to an OnFailureListener on the given executor while the listener is still
 * registered.
 */
package app.tasks;

import app.connection.ExpiryPolicyHalfHour;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class FailureCallback implements CallbackEntry {

    public final Executor executor;

    public final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    public OnFailureListener listener;

    public FailureCallback(Executor executor, OnFailureListener onFailureListener) {
        this.executor = executor;
        this.listener = onFailureListener;
    }

    @Override
    public final void unregister() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onTaskComplete(Task task) {
        // A task counts as failed here only when it neither succeeded nor was cancelled, so a
        // cancellation never reaches the failure listener.
        if (task.isSuccessful() || task.isCanceled())
            return;
        synchronized (lock) {
            if (listener == null)
                return;
        }
        executor.execute(new ExpiryPolicyHalfHour(this, task, 5, null));
    }
}
