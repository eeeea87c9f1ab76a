/*
 * Schedules work on its executor whenever the watched task completes, keeping the continuation and
 * the LoaderStatus it was built with.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.connection.ExpiryPolicyHalfHour;

public final class ContinuationCallback implements CallbackEntry {
    public final Executor executor;
    public final Continuation continuation;
    public final LoaderStatus taskSource;
    
    public ContinuationCallback(Executor executor, Continuation continuation, LoaderStatus loaderStatus) {
        this.executor = executor;
        this.continuation = continuation;
        this.taskSource = loaderStatus;
    }
    
    @Override
    public final void unregister() {
        // There is no listener to detach, so unregistering is refused with an exception.
        throw new UnsupportedOperationException();
    }
    
    @Override
    public final void onTaskComplete(Task task) {
        executor.execute(new ExpiryPolicyHalfHour(this, task, 4, null));
    }
}
