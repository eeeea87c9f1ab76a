/*
 * Hands a successful task to an OnSuccessListener through the executor, provided the listener has
 * not been unregistered.
 */
package app.tasks;

import app.connection.ExpiryPolicyHalfHour;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class SuccessCallback implements CallbackEntry {

    public final Executor executor;

    public final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    public OnSuccessListener listener;

    public SuccessCallback(Executor executor, OnSuccessListener onSuccessListener) {
        this.executor = executor;
        this.listener = onSuccessListener;
    }

    @Override
    public final void unregister() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onTaskComplete(Task task) {
        // Failed and cancelled tasks are dropped before the lock is taken, so only successful
        // outcomes reach the listener check.
        if (!task.isSuccessful())
            return;
        synchronized (lock) {
            if (listener == null)
                return;
        }
        executor.execute(new ExpiryPolicyHalfHour(this, task, 10, null));
    }
}
