/*
 * Runnable that carries a target, a timestamp and a taskId choosing the work. Id 0 flushes a
 * ScreenViewTracker's timers at the timestamp and clears its last event. Any other id resets a
 * MainThreadHandler's timing state to the timestamp. The constructor takes the target as a
 * TimedOperation, and run() casts it to the type that its id expects.
 */
package app.measurement;

import java.util.Objects;

import app.analytics.UploadCallback;
import app.time.LoaderLocale;
import app.util.XorStrings;

public final class ScheduledTask implements Runnable
{
    public final int taskId;
    public final Object target;
    public final long timestamp;

    public ScheduledTask(final TimedOperation target, final long timestamp, final int taskId) {
        this.taskId = taskId;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0: {
                ((ScreenViewTracker)this.target).appContext.getTaskScheduler().flushTimers(this.timestamp);
                ((ScreenViewTracker)this.target).lastEvent = null;
                return;
            }
            // Any id other than 0 needs a MainThreadHandler as its target.
            default: {
                final MainThreadHandler mainThreadHandler = (MainThreadHandler)this.target;
                final long time = this.timestamp;
                mainThreadHandler.verifyStarted();
                mainThreadHandler.ensureHandler();
                mainThreadHandler.appContext.getLogger().warn.logWithValue(XorStrings.decodeXor("", ""), time);
                // The worker timer is reset only when analytics is on or the deferred flag is set.
                // The flag must be read here, before the code below clears it.
                if (mainThreadHandler.appContext.configStore.isAnalyticsEnabled() || mainThreadHandler.appContext.getEventStore().deferred.get()) {
                    final MeasurementTimer workerCallback = mainThreadHandler.workerCallback;
                    workerCallback.service.verifyStarted();
                    workerCallback.timer.cancel();
                    workerCallback.startTimeMs = time;
                    // Start and last time both take the task's timestamp, so elapsed time counts
                    // from that moment.
                    workerCallback.lastTimeMs = time;
                }
                final UploadCallback periodicTask = mainThreadHandler.periodicTask;
                ((MainThreadHandler)periodicTask.name).verifyStarted();
                // A pending DelayedTask3 is removed from the main handler before the deferred flag
                // is cleared; when none is pending, only the flag changes.
                final DelayedTask3 delayedTask3 = (DelayedTask3)periodicTask.receiver;
                if (delayedTask3 != null) {
                    ((MainThreadHandler)periodicTask.name).mainHandler.removeCallbacks(delayedTask3);
                }
                ((MainThreadHandler)periodicTask.name).appContext.getEventStore().deferred.set(false);
                final MainCallback mainCallback = mainThreadHandler.mainCallback;
                mainCallback.component.verifyStarted();
                // mainCallback starts from the wall clock at run time, not from the task's
                // timestamp, and only when measurement is enabled.
                if (mainCallback.component.appContext.isMeasurementEnabled()) {
                    Objects.requireNonNull(((LoaderLocale)mainCallback.component.appContext.clock));
                    mainCallback.start(System.currentTimeMillis(), false);
                }
                return;
            }
        }
    }
}
