/*
 * Serves one of two roles, set by its constructor. Built with a ResolutionRunnable and a dialog,
 * dismissDialog stops the resolution and closes the dialog. Built with PendingOperations and a
 * task source, onComplete removes that source from pendingTasks. Each method only fits objects
 * from its matching constructor, because it casts the fields.
 */
package app.connection;

import android.app.Dialog;

import app.tasks.OnCompleteListener;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;

public final class ProgressDialogCleanup implements OnCompleteListener {
  public final Object owner;

  public final Object listener;

  public ProgressDialogCleanup(ResolutionRunnable r, Dialog dialog) {
    this.owner = r;
    this.listener = dialog;
  }

  public void dismissDialog() {
    ((ResolutionRunnable) this.owner).lifecycle.stopResolution();
    // The isShowing check skips dismissing a dialog that is already closed.
    if (((Dialog) this.listener).isShowing()) {
      ((Dialog) this.listener).dismiss();
    }

  }

  @Override
  public void onComplete(Task task) {
    ((PendingOperations) owner).pendingTasks.remove((TaskCompletionSource) listener);
  }

  public ProgressDialogCleanup(PendingOperations pendingOperations, TaskCompletionSource completionSource) {
    this.owner = pendingOperations;
    this.listener = completionSource;
  }
}
