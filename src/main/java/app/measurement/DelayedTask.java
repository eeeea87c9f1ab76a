/*
 * Base for work that runs on the main looper after a delay. schedule cancels any pending run,
 * records the current time and posts the shared runnable, a DispatchRunnable built from this task
 * and its owner, to a Handler that is created lazily. cancel resets that time to zero and removes
 * the post. Subclasses provide execute.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Handler;

import app.analytics.MainLooperHandler;
import app.connection.DispatchRunnable;
import app.service.remote.Checks;

public abstract class DelayedTask {
    /**
     * Static, so one Handler serves every task instance; getHandler creates it once.
     */
    public static volatile Handler mainHandler;
    public final Runnable runnable;
    public final ServiceComponents owner;
    /**
     * Zero means nothing is pending; otherwise it holds the wall-clock milliseconds of the last
     * post attempt, and it stays set even if that post fails.
     */
    public volatile long lastScheduled;

    public DelayedTask(ServiceComponents serviceComponents) {
        Checks.checkNotNull(serviceComponents);
        this.owner = serviceComponents;
        this.runnable = new DispatchRunnable(this, serviceComponents, 1, null);
    }

    public final void cancel() {
        this.lastScheduled = 0;
        getHandler().removeCallbacks(this.runnable);
    }

    public abstract void execute();

    public final Handler getHandler() {
        if (mainHandler != null) {
            return mainHandler;
        }
        // Second check under the class lock, so two first callers cannot both create a handler;
        // the volatile field lets later reads skip the lock.
        synchronized (DelayedTask.class) {
            if (mainHandler == null) {
                mainHandler = new MainLooperHandler(this.owner.getContext().getMainLooper());
            }
            return mainHandler;
        }
    }

    public final void schedule(long delayMillis) {
        cancel();
        // A negative delay cancels without posting anything again.
        if (delayMillis >= 0) {
            this.lastScheduled = System.currentTimeMillis();
            if (!getHandler().postDelayed(this.runnable, delayMillis)) {
                LogEntryHelper logEntryHelper = this.owner.getLogger().errorLogger;
                logEntryHelper.logWithValue(XorStrings.decodeXor("", ""), Long.valueOf(delayMillis));
            }
        }
    }
}
