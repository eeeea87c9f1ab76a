/*
 * Shared executors: one of type MainThreadExecutor and one that runs work inline on the caller's
 * thread.
 */
package app.tasks;

import java.util.concurrent.Executor;

import app.connection.MainThreadExecutor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();
    public static final Executor DIRECT_EXECUTOR = new DirectExecutor();
}
