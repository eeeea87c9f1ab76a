/*
 * Forwards a task's cancellation to an OnCanceledListener on the given executor, unless unregister
 * has already cleared the listener.
 */
package app.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import app.connection.ExpiryPolicyHalfHour;

public final class CancelCallback implements CallbackEntry {
    public final Object lock = new Object();
    public final Executor executor;
    
    @Nullable
    @GuardedBy("mLock")
    public OnCanceledListener listener;
    
    public CancelCallback(Executor executor, OnCanceledListener onCanceledListener) {
        this.executor = executor;
        this.listener = onCanceledListener;
    }
    
    @Override
    public final void unregister() {
        synchronized(lock) {
            listener = null;
        }
    }
    
    @Override
    public final void onTaskComplete(Task task) {
        // Outcomes other than cancellation are ignored. The lock covers only the null check, so
        // the runnable is handed to the executor without holding it.
        if (task.isCanceled()) {
            synchronized(lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new ExpiryPolicyHalfHour(this, task, 1, null));
        }
    }
}
