/*
 * Task call with apiCode 4 keyed by a ListenerKey and looked up in the handler's pendingTasks;
 * when the key is absent it needs no features, no auto-resolve, and completes with false.
 */
package app.connection;

import app.availability.Feature;
import app.tasks.TaskCompletionSource;

public final class ClientKeyApiCall extends TaskApiCall<Boolean> {
  public final ListenerKey<?> clientKey;

  /**
   * Left empty, so this call's task is never put in PendingOperations and failAll cannot reach it.
   */
  @Override
  public final void registerListener(PendingOperations pendingOperations, boolean notifyAlways) {
  }

  @Override
  public final boolean requiresAutoResolve(ClientConnectionHandler<?> handler) {
    ClientRecord record = (ClientRecord)handler.pendingTasks.get(this.clientKey);
    if (record == null) {
      return false;
    } else {
      throw null;
    }
  }

  @Override
  public final void runOperation(ClientConnectionHandler<?> handler) {
    // Removing rather than reading means a second call with the same key finds nothing and
    // completes with false.
    ClientRecord record = (ClientRecord)handler.pendingTasks.remove(this.clientKey);
    if (record == null) {
      this.completionSource.trySetResult(false);
    } else {
      throw null;
    }
  }

  public ClientKeyApiCall(ListenerKey<?> clientKey, TaskCompletionSource<Boolean> completionSource) {
    super(4, completionSource);
    this.clientKey = clientKey;
  }

  @Override
  public final Feature[] getRequiredFeatures(ClientConnectionHandler<?> handler) {
    ClientRecord record = (ClientRecord)handler.pendingTasks.get(this.clientKey);
    if (record == null) {
      return null;
    } else {
      throw null;
    }
  }
}
