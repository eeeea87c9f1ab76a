/*
 * Base for calls that complete a TaskCompletionSource. execute runs the subclass's runOperation
 * and routes any failure into the task. Remote exceptions become an ApiException through toStatus,
 * a DeadObjectException also fails the task before being rethrown, and runtime exceptions fail the
 * task unchanged.
 */
package app.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import api.core.ApiException;
import app.tasks.TaskCompletionSource;

public abstract class TaskApiCall<T> extends ApiCallBase {
  public final TaskCompletionSource<T> completionSource;

  @Override
  public final void execute(ClientConnectionHandler<?> handler) throws DeadObjectException {
    try {
      // Lets the remote exceptions below be caught
      if (false) {
        throw (DeadObjectException) null;
      }
      this.runOperation(handler);
    } catch (DeadObjectException e) {
      this.onStatus(ApiCall.toStatus(e));
      // Rethrown after failing the task so the caller still sees the dead connection;
      // ListenerApiCall instead rethrows without failing its task.
      throw e;
    } catch (RemoteException e) {
      this.onStatus(ApiCall.toStatus(e));
    } catch (RuntimeException e) {
      this.onException(e);
    }

  }

  public TaskApiCall(int apiCode, TaskCompletionSource<T> completionSource) {
    super(apiCode);
    this.completionSource = completionSource;
  }

  @Override
  public final void onException(Exception exception) {
    this.completionSource.trySetException(exception);
  }

  @Override
  public final void onStatus(Status status) {
    this.completionSource.trySetException(new ApiException(status));
  }

  public abstract void runOperation(ClientConnectionHandler<?> handler);
}
