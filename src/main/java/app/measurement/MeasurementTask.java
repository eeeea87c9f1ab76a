/*
 * Runs one of three timed jobs chosen by the type code, each using the stored timestamp. Type 0
 * saves it as the session timeout and logs it. Type 1 resets analytics data at that time and then
 * requests the app instance id. Any other type logs the value and posts a DelayedTask3 to the main
 * handler two seconds later.
 */
package app.measurement;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.UploadCallback;
import app.util.XorStrings;

public final class MeasurementTask implements Runnable {
   public final int type;
   public final Object owner;
   public final long timestamp;

   public MeasurementTask(TimedOperation owner, long timestamp, int type) {
      this.type = type;
      this.owner = owner;
      this.timestamp = timestamp;
   }

   @Override
   public final void run() {
      switch (this.type) {
      case 0:
         ((EventManager) this.owner).owner.getEventStore().sessionTimeout.set(this.timestamp);
         LogEntryHelper logger = ((EventManager) this.owner).owner.getLogger().debugLogger;
         Long boxed = this.timestamp;
         logger.logWithValue(XorStrings.decodeXor("", ""), boxed);
         return;
      case 1:
         ((EventManager) this.owner).resetAnalyticsData(this.timestamp, true);
         ((EventManager) this.owner).owner.getJobStore().fetchAppInstanceId(new AtomicReference<>());
         return;
      default:
         // The owner must be a MainThreadHandler here and an EventManager for types 0 and 1, or
         // the cast throws ClassCastException.
         MainThreadHandler handler = (MainThreadHandler) this.owner;
         long elapsed = this.timestamp;
         handler.checkOnWorkerThread();
         handler.ensureHandler();
         handler.owner.getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), elapsed);
         UploadCallback callback = handler.periodicTask;
         Objects.requireNonNull(((MainThreadHandler) callback.name).owner.clock);
         long currentTimeMillis = System.currentTimeMillis();
         // The delayed task pairs the current wall-clock time with the elapsed value passed in.
         DelayedTask3 task = new DelayedTask3(callback, currentTimeMillis, elapsed);
         callback.receiver = task;
         ((MainThreadHandler) callback.name).mainHandler.postDelayed(task, 2000L);
         // In this mode the worker timer is cancelled now, and IdentifierTask's default branch
         // then skips cancelling the flush task.
         if (handler.owner.configStore.isEarlyCancelEnabled()) {
            handler.workerCallback.timer.cancel();
         }

      }
   }
}
