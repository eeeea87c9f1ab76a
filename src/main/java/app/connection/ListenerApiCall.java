/*
 * Wraps an ApiMethod as a queued call that completes a TaskCompletionSource. execute runs the
 * method on the handler's client, sorting failures: a dead connection propagates to the caller,
 * other remote exceptions go through toStatus and onStatus, and runtime exceptions fail the task.
 * registerListener tracks the task in PendingOperations until it completes. Features and
 * auto-resolve come straight from the ApiMethod.
 */
package app.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.core.Api;
import api.core.ApiException;
import api.core.ResolvableException;
import app.availability.Feature;
import app.policy.ExpiryPolicyNone;
import app.tasks.CompleteCallback;
import app.tasks.TaskExecutors;
import app.tasks.LoaderStatus;
import app.tasks.TaskCompletionSource;
import app.util.XorStrings;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class ListenerApiCall<ResultT> extends ApiCallBase {
  public final TaskCompletionSource<ResultT> completionSource;
  public final ApiMethod<Api.ClientBase, ResultT> apiMethod;

  /**
   * Only null-checked in onStatus.
   */
  public final ExpiryPolicyNone holder;

  public ListenerApiCall(int apiCode, ApiMethod<Api.ClientBase, ResultT> apiMethod, TaskCompletionSource<ResultT> completionSource, ExpiryPolicyNone holder) {
    super(apiCode);
    this.completionSource = completionSource;
    this.apiMethod = apiMethod;
    this.holder = holder;
    // apiCode 2 cannot be combined with an auto-resolving method; the constructor throws
    // IllegalArgumentException.
    if (apiCode == 2 && apiMethod.autoResolve) {
      throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
    }
  }

  @Override
  public final void execute(ClientConnectionHandler<?> handler) {
    try {
      try {
        // Lets the remote exceptions below be caught
        if (false) {
          throw (DeadObjectException) null;
        }
        this.apiMethod.execute(handler.client, this.completionSource);
      } catch (DeadObjectException e) {
        // Unlike TaskApiCall, the task is not failed here; the exception leaves the method
        // untouched.
        throw e;
      } catch (RemoteException e) {
        this.onStatus(ApiCall.toStatus(e));
      } catch (RuntimeException e) {
        this.completionSource.trySetException(e);
      }
    } catch (Throwable thrown) {
      // Passes anything else, such as an Error or the rethrown DeadObjectException, to the caller
      // unchecked, since this execute declares no exceptions.
      throw rethrow(thrown);
    }

  }

  @Override
  public final void onException(Exception exception) {
    this.completionSource.trySetException(exception);
  }

  @Override
  public final void onStatus(Status status) {
    TaskCompletionSource<ResultT> source = this.completionSource;
    Objects.requireNonNull(this.holder);

    Exception exception;
    // A status that carries a resolution fails the task with ResolvableException, any other with
    // ApiException.
    if (status.resolution != null) {
      exception = new ResolvableException(status);
    } else {
      exception = new ApiException(status);
    }

    source.trySetException(exception);
  }

  @Override
  public final void registerListener(PendingOperations pendingOperations, boolean notifyAlways) {
    TaskCompletionSource<ResultT> source = this.completionSource;
    // The flag is what failAll(false, ...) checks: only tasks registered with notifyAlways true
    // are failed in that mode.
    pendingOperations.pendingTasks.put(source, notifyAlways);
    LoaderStatus task = source.task;
    // On completion this listener removes the source from pendingTasks on the main thread, so
    // finished tasks stop being tracked.
    ProgressDialogCleanup listener = new ProgressDialogCleanup(pendingOperations, source);
    Objects.requireNonNull(task);
    Executor executor = TaskExecutors.MAIN_THREAD_EXECUTOR;
    task.callbackQueue.enqueue(new CompleteCallback(executor, listener));
    task.drainCallbacks();
  }

  @Override
  public final boolean requiresAutoResolve(ClientConnectionHandler<?> handler) {
    return this.apiMethod.autoResolve;
  }

  @Override
  public final Feature[] getRequiredFeatures(ClientConnectionHandler<?> handler) {
    return this.apiMethod.features;
  }

  // Rethrows a checked exception without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // At the call site T is inferred as RuntimeException, so the cast is unchecked and the
    // original throwable escapes unchanged.
    throw (T) thrown;
  }
}
