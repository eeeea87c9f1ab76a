/*
 * Static helpers for creating, combining and waiting on tasks. forResult and forException build
 * tasks that are already settled, and callInBackground runs a Callable on an executor into a fresh
 * LoaderStatus. whenAll joins several tasks through a PendingCountListener, then maps the joined
 * task through TaskListMapper on the main-thread executor. await and awaitWithTimeout refuse the
 * main thread; they register a MemberRunnable through registerListener, wait on its latch, and
 * then read the outcome through getResultOrThrow.
 */
package app.tasks;

import app.util.XorStrings;
import app.connection.ExpiryPolicyHalfHour;
import app.mapping.TaskListMapper;
import app.service.remote.Checks;
import app.sync.MemberRunnable;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Tasks {

    /**
     * All three listeners run on the direct executor, so they fire on whichever thread settles the
     * task. The task must support addOnCanceledListener, because Task's default throws.
     */
    public static void registerListener(Task task, CompletionListener completionListener) {
        Executor executor = TaskExecutors.DIRECT_EXECUTOR;
        task.addOnSuccessListener(executor, completionListener);
        task.addOnFailureListener(executor, completionListener);
        task.addOnCanceledListener(executor, completionListener);
    }

    /**
     * Success returns the result, cancellation becomes CancellationException, and any other
     * outcome wraps the task's exception in ExecutionException. The method assumes a completed
     * task, since an unfinished one falls through to the ExecutionException branch.
     */
    public static Object getResultOrThrow(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException(XorStrings.decodeXor(
                    "",
                    ""
            ));
        }
        throw new ExecutionException(task.getException());
    }

    public static <TResult> TResult await(Task<TResult> task) throws InterruptedException, ExecutionException {
        Checks.checkNotMainThread(XorStrings.decodeXor(
                "",
                ""
        ));
        Checks.checkNotNull(task, XorStrings.decodeXor(
                "",
                ""
        ));
        // An already completed task is answered at once, without registering any listener.
        if (task.isComplete()) {
            return (TResult) getResultOrThrow(task);
        }
        MemberRunnable completionListener = new MemberRunnable();
        registerListener(task, completionListener);
        ((CountDownLatch) completionListener.latch).await();
        return (TResult) getResultOrThrow(task);
    }

    public static <TResult> TResult awaitWithTimeout(Task<TResult> task, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        Checks.checkNotMainThread(XorStrings.decodeXor(
                "",
                ""
        ));
        Checks.checkNotNull(task, XorStrings.decodeXor(
                "",
                ""
        ));
        Checks.checkNotNull(timeUnit, XorStrings.decodeXor(
                "",
                ""
        ));
        if (task.isComplete()) {
            return (TResult) getResultOrThrow(task);
        }
        MemberRunnable member = new MemberRunnable();
        registerListener(task, member);
        CountDownLatch latch = (CountDownLatch) member.latch;
        // await returns false if the timeout runs out first, which becomes TimeoutException; the
        // listener stays registered on the task.
        if (latch.await(timeout, timeUnit)) {
            return (TResult) getResultOrThrow(task);
        }
        throw new TimeoutException(XorStrings.decodeXor(
                "",
                ""
        ));
    }

    public static Task<List<Task<?>>> whenAll(Task<?>... taskArr) {
        // With no arguments the result is an already successful empty list, with no hop to the
        // main thread.
        if (taskArr.length == 0) {
            return forResult(Collections.emptyList());
        }
        Collection<Task<?>> collection = Arrays.asList(taskArr);
        Task task;
        if (collection != null && !collection.isEmpty()) {
            Task pendingTask;
            if (collection.isEmpty()) {
                pendingTask = forResult(null);
            } else {
                for (Task<?> element : collection) {
                    // A single null element aborts with NullPointerException before any listener
                    // is registered, so registration is never partial.
                    if (element == null) {
                        throw new NullPointerException(XorStrings.decodeXor(
                                "",
                                ""
                        ));
                    }
                }
                LoaderStatus loaderStatus = new LoaderStatus();
                pendingTask = loaderStatus;
                // Example: three tasks give a counter with total 3. pendingTask settles only after
                // all three report, and only then does continueWithTask run the mapper over the
                // original collection.
                PendingCountListener callback = new PendingCountListener(collection.size(), loaderStatus);
                for (Task<?> element : collection) {
                    registerListener(element, callback);
                }
            }
            TaskListMapper mapper = new TaskListMapper(collection);
            task = pendingTask.continueWithTask(TaskExecutors.MAIN_THREAD_EXECUTOR, mapper);
        } else {
            task = forResult(Collections.emptyList());
        }
        return task;
    }

    @Deprecated
    public static <TResult> Task<TResult> callInBackground(Executor executor, Callable<TResult> callable) {
        Checks.checkNotNull(executor, XorStrings.decodeXor(
                "",
                ""
        ));
        XorStrings.decodeXor(
                "",
                ""
        );
        LoaderStatus<TResult> loaderStatus = new LoaderStatus<>();
        // The returned task is not settled here; settling it is left to the runnable the executor
        // runs, so the call returns before the callable has finished.
        executor.execute(new ExpiryPolicyHalfHour(loaderStatus, callable));
        return loaderStatus;
    }

    public static <TResult> Task<TResult> forException(Exception e) {
        LoaderStatus<TResult> loaderStatus = new LoaderStatus<>();
        // The task is settled before it is returned, so callers see it as already complete.
        loaderStatus.setException(e);
        return loaderStatus;
    }

    public static <TResult> Task<TResult> forResult(TResult tResult) {
        LoaderStatus<TResult> loaderStatus = new LoaderStatus<>();
        loaderStatus.setResult(tResult);
        return loaderStatus;
    }
}
