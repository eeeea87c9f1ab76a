/*
 * Contract for a listener queued on a task, which is told when the task completes and can be
 * detached.
 */
package app.tasks;

public interface CallbackEntry<TResult> {

    void unregister();

    void onTaskComplete(Task task);
}
