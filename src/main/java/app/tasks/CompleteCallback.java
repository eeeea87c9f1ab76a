/*
 * Hands every completion of a task, whatever its outcome, to an OnCompleteListener through the
 * executor, until unregister clears the listener.
 */
package app.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import app.connection.ExpiryPolicyHalfHour;

public final class CompleteCallback implements CallbackEntry {
    public final Object lock;
    public final Executor executor;
    
    @Nullable
    @GuardedBy("mLock")
    public OnCompleteListener listener;
    
    public CompleteCallback(Executor executor, OnCompleteListener onCompleteListener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = onCompleteListener;
    }
    
    @Override
    public final void unregister() {
        synchronized(lock) {
            listener = null;
        }
    } 
    
    @Override
    public final void onTaskComplete(Task task) {
        // Unlike the callbacks for a single outcome, no status check comes first; only a cleared
        // listener stops the dispatch.
        synchronized(lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new ExpiryPolicyHalfHour(this, task, 12, null));
    }
}
