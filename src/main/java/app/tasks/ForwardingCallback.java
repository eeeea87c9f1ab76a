/*
 * Chains a task into a LoaderStatus. As a CallbackEntry it sends the completed task through its
 * executor. As a success, failure and cancellation listener it copies each outcome into
 * resultSource as a result, an exception or a cancellation. Both mode values forward outcomes the
 * same way; mode only picks the code passed with the dispatched runnable, 11 for mode 0 and 13 for
 * any other value.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.connection.ExpiryPolicyHalfHour;

public final class ForwardingCallback implements OnSuccessListener, OnFailureListener, OnCanceledListener, CallbackEntry {
    public final Executor executor;
    public final LoaderStatus resultSource;
    public final int mode;
    public final Object value;
    
    public ForwardingCallback(Executor executor, Object obj, LoaderStatus loaderStatus, int i) {
        this.mode = i;
        this.executor = executor;
        this.value = obj;
        this.resultSource = loaderStatus;
    }
    
    @Override
    public final void onCanceled() {
        switch (mode) {
            case 0: {
                this.resultSource.cancel();
                break;
            }
            default: {
            this.resultSource.cancel();
            }
        }
    }

    @Override
    public final void unregister() {
        switch (this.mode) {
            case 0:
                // Unregistering is refused in every mode, because this entry has no listener that
                // could be cleared.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void onTaskComplete(Task task) {
        switch (this.mode) {
            case 0:
                this.executor.execute(new ExpiryPolicyHalfHour(this, task, 11, null));
                return;
            default:
                this.executor.execute(new ExpiryPolicyHalfHour(this, task, 13, null));
                return;
        }
    }
    
    @Override
    public final void onFailure(Exception exception) {
        switch (this.mode) {
            case 0:
                // The exception is handed over as it is, without wrapping.
                this.resultSource.setException(exception);
                break;
            default:
                this.resultSource.setException(exception);
                break;
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                // The success value is passed through unchanged, null included.
                this.resultSource.setResult(obj);
                break;
            default:
                this.resultSource.setResult(obj);
                break;
        }
    }
}
