/*
 * Dispatches one completion callback of a task. Each case casts second to its callback type and
 * first to the task. The listener cases 1, 5, 10 and 12 read and call the listener while holding
 * the callback's lock, so a listener that has been set to null is skipped. The continuation cases
 * 4, 11 and 13 turn the continuation's outcome into the outcome of a dependent task: a returned
 * value sets the result, a thrown exception sets a failure, and a cancellation cancels it. The
 * two-argument constructor sets kind 6, which has no case of its own and runs the default branch.
 */
package app.connection;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

import app.service.remote.Checks;
import app.tasks.CancelCallback;
import app.tasks.CompleteCallback;
import app.tasks.Continuation;
import app.tasks.ContinuationCallback;
import app.tasks.FailureCallback;
import app.tasks.ForwardingCallback;
import app.tasks.LoaderStatus;
import app.tasks.OnFailureListener;
import app.tasks.OnSuccessListener;
import app.tasks.SuccessCallback;
import app.tasks.SuccessContinuation;
import app.tasks.Task;
import app.tasks.TaskExecutors;
import app.tasks.WrappedExecutionException;

/**
 * Runs one callback of a task, on the executor the callback was added with. {@code kind} picks it:
 * 1 canceled, 4 continueWith, 5 failure, 10 success, 11 continueWithTask, 12 complete,
 * 13 onSuccessTask; the two-argument form runs a callable into its task (callInBackground).
 */
public final class ExpiryPolicyHalfHour implements Runnable {
    public final int kind;
    public final Object second;
    public final Object first;

    /**
     * The fourth constructor argument is ignored. The callback goes into second and the task into
     * first.
     */
    public ExpiryPolicyHalfHour(Object callback, Task task, int kind, Object unused) {
        this.kind = kind;
        this.second = callback;
        this.first = task;
    }

    /**
     * Kind 6 reaches the default branch, which fills this LoaderStatus from the callable.
     */
    public ExpiryPolicyHalfHour(LoaderStatus task, Callable callable) {
        this.kind = 6;
        this.first = task;
        this.second = callable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                CancelCallback canceled = (CancelCallback) second;
                synchronized (canceled.lock) {
                    if (canceled.listener != null) {
                        canceled.listener.onCanceled();
                    }
                }
                return;
            }
            case 4:
                Task task = (Task)this.first;
                ContinuationCallback callback = (ContinuationCallback)this.second;
                // A canceled antecedent cancels the dependent task without calling the
                // continuation.
                if (task.isCanceled()) {
                    callback.taskSource.cancel();
                    return;
                }

                Object result;
                try {
                    result = callback.continuation.then(task);
                } catch (WrappedExecutionException wrapped) {
                    if (wrapped.getCause() instanceof Exception) {
                        callback.taskSource.setException((Exception)wrapped.getCause());
                    } else {
                        callback.taskSource.setException(wrapped);
                    }

                    return;
                } catch (Exception failure) {
                    callback.taskSource.setException(failure);
                    return;
                }

                // This line is reached only when then returned normally, and a null return is set
                // as the result as it is.
                callback.taskSource.setResult(result);
                return;
            case 5:
                // The failure listener is read under the callback's lock, the same way the cancel
                // and success cases read theirs.
                synchronized(((FailureCallback)this.second).lock) {
                    OnFailureListener listener = ((FailureCallback)this.second).listener;
                    if (listener != null) {
                        // The failure case reads the task's exception and requires it to be
                        // non-null before handing it to the listener.
                        Exception exception = ((Task)this.first).getException();
                        Checks.checkNotNull(exception);
                        listener.onFailure(exception);
                    }

                    return;
                }
            case 10:
                synchronized (((SuccessCallback) second).lock) {
                    OnSuccessListener listener = ((SuccessCallback) second).listener;
                    if (listener != null) {
                        listener.onSuccess(((Task) first).getResult());
                    }
                }
                return;
            case 11:
            case 13: {
                ForwardingCallback forwarding = (ForwardingCallback) second;
                Task next;
                try {
                    // Kind 11 hands the whole task to a Continuation, while kind 13 hands only its
                    // result to a SuccessContinuation. Both must return a Task.
                    if (kind == 11) {
                        next = (Task) ((Continuation) forwarding.value).then((Task) first);
                    } else {
                        next = ((SuccessContinuation) forwarding.value).then(((Task) first).getResult());
                    }
                } catch (WrappedExecutionException wrapped) {
                    Throwable cause = wrapped.getCause();
                    forwarding.onFailure(cause instanceof Exception ? (Exception) cause : wrapped);
                    return;
                } catch (CancellationException cancel) {
                    forwarding.onCanceled();
                    return;
                } catch (Exception failure) {
                    forwarding.onFailure(failure);
                    return;
                }
                // A continuation that returns null fails the forwarded outcome with a
                // NullPointerException.
                if (next == null) {
                    forwarding.onFailure(new NullPointerException());
                    return;
                }
                // The same callback is registered as the success, failure and cancel listener on
                // the direct executor. The forwarded outcome therefore follows whichever way the
                // returned task completes.
                next.addOnSuccessListener(TaskExecutors.DIRECT_EXECUTOR, forwarding);
                next.addOnFailureListener(TaskExecutors.DIRECT_EXECUTOR, forwarding);
                next.addOnCanceledListener(TaskExecutors.DIRECT_EXECUTOR, forwarding);
                return;
            }
            case 12: {
                CompleteCallback complete = (CompleteCallback) second;
                synchronized (complete.lock) {
                    if (complete.listener != null) {
                        complete.listener.onComplete((Task) first);
                    }
                }
                return;
            }
            default:
                // Exceptions are stored as they are. Any other Throwable is wrapped in a
                // RuntimeException, so even an Error from the callable completes the LoaderStatus.
                try {
                    ((LoaderStatus)this.first).setResult(((Callable)this.second).call());
                    return;
                } catch (Exception exception) {
                    ((LoaderStatus)this.first).setException(exception);
                    return;
                } catch (Throwable throwable) {
                    ((LoaderStatus)this.first).setException(new RuntimeException(throwable));
                    return;
                }
        }
    }
}
