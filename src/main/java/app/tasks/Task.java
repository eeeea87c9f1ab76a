/*
 * Abstract view of an asynchronous result. Subclasses must report completion, success,
 * cancellation, the result and the exception, and must accept success and failure listeners. By
 * default, continuations, cancellation listeners and activity-scoped completion listeners throw
 * UnsupportedOperationException. A subclass must therefore override them before
 * Tasks.registerListener or whenAll can use it.
 */
package app.tasks;

import app.util.XorStrings;
import android.app.Activity;


import java.util.concurrent.Executor;

public abstract class Task<TResult> {

    public <TContinuationResult> Task<TContinuationResult> continueWith(Executor executor, Continuation<TResult, TContinuationResult> continuation) {
        throw new UnsupportedOperationException(XorStrings.decodeXor(
                "",
                ""
        ));
    }

    public <TContinuationResult> Task<TContinuationResult> continueWithTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        throw new UnsupportedOperationException(XorStrings.decodeXor(
                "",
                ""
        ));
    }

    public <TContinuationResult> Task<TContinuationResult> onSuccessTask(Executor executor, SuccessContinuation<TResult, TContinuationResult> onSuccessContinuation) {
        throw new UnsupportedOperationException(XorStrings.decodeXor(
                "",
                ""
        ));
    }

    /**
     * Completion covers success, failure and cancellation alike; Tasks.await checks this before it
     * blocks.
     */
    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /**
     * Tasks.getResultOrThrow reads this only after isSuccessful has returned true.
     */
    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener);

    public Task<TResult> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        throw new UnsupportedOperationException(XorStrings.decodeXor(
                "",
                ""
        ));
    }

    public Task<TResult> addOnCompleteListenerOnActivity(Activity activity, OnCompleteListener<TResult> listener) {
        throw new UnsupportedOperationException(XorStrings.decodeXor(
                "",
                ""
        ));
    }
}
