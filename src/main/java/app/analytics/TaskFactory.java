/*
 * Single-method factory that turns an Expression into a Scope2 task.
 */
package app.analytics;

public interface TaskFactory {
    Scope2 createTask(Expression task);
}
