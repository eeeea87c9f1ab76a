/*
 * Counts the outcomes of a fixed number of tasks and settles one LoaderStatus once every task has
 * reported. Each listener method raises its counter under the lock and then calls checkCompletion,
 * which acts only when the three counts add up to total. A failure outranks a cancellation, which
 * outranks success; the result on success is null.
 */
package app.tasks;

import app.util.XorStrings;
import java.util.concurrent.ExecutionException;

import javax.annotation.concurrent.GuardedBy;


public final class PendingCountListener<T> implements CompletionListener<T> {
    public final Object lock = new Object();
    public final LoaderStatus resultSource;
    public final int total;
    
    @GuardedBy("mLock")
    public int cancelCount;
    
    @GuardedBy("mLock")
    public int failureCount;
    
    @GuardedBy("mLock")
    public int successCount;
    
    @GuardedBy("mLock")
    public Exception exception;
    
    @GuardedBy("mLock")
    public boolean cancelled;
    
    public PendingCountListener(int i, LoaderStatus loaderStatus) {
        total = i;
        resultSource = loaderStatus;
    }
    
    @GuardedBy("mLock")
    public final void checkCompletion() {
        // Example: with total 3, two successes and one cancellation sum to 3, so resultSource is
        // cancelled. If one of the three had failed, it would instead get an ExecutionException
        // with the failure count and total in its message.
        if (successCount + failureCount + cancelCount == total) {
            if (exception != null) {
                resultSource.setException(new ExecutionException(
                        failureCount + XorStrings.decodeXor(
                                "",
                                ""
                        ) + total + XorStrings.decodeXor(
                                "",
                                ""
                        ),
                        exception
                ));
            } else if (cancelled) {
                resultSource.cancel();
            } else {
                resultSource.setResult(null);
            }
        }
    }
    
    @Override
    public final void onCanceled() {
        synchronized(lock) {
            cancelCount++;
            cancelled = true;
            checkCompletion();
        }
    }
    
    @Override
    public final void onFailure(Exception e) {
        synchronized(lock) {
            failureCount++;
            // Each failure overwrites the stored exception, so the cause reported is the last
            // failure to arrive.
            exception = e;
            checkCompletion();
        }
    }
    
    @Override
    public final void onSuccess(T obj) {
        synchronized(lock) {
            successCount++;
            checkCompletion();
        }
    }
}
