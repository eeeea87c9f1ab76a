package app.connection;

import app.measurement.DelayedTask;
import app.measurement.ServiceComponents;
import app.measurement.TaskExecutor;

/**
 * Kind 1: the body a DelayedTask posts on the main looper; when it comes due it moves onto the
 * measurement worker thread and runs the task there, unless the task was cancelled meanwhile.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final Object argument;
    public final int kind;

    public DispatchRunnable(Object target, Object argument, int kind, Object unused) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            DelayedTask task = (DelayedTask) this.target;
            TaskExecutor executor = ((ServiceComponents) this.argument).getExecutor();
            if (!executor.isPriorityThread()) {
                executor.execute(this);
                return;
            }
            boolean due = task.lastScheduled != 0;
            task.lastScheduled = 0;
            if (due) {
                task.execute();
            }
        }
    }
}
