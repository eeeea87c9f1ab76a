/*
 * Carries out one of two deferred jobs chosen by the type code, as a DelayedTask built from the
 * given service components. Type 0 disconnects an UploadClient if it is still connected. Any other
 * type records elapsed time on a MeasurementTimer and then flushes the scheduler's timers.
 */
package app.measurement;

import android.os.SystemClock;

import java.util.Objects;

import app.util.XorStrings;

public final class ProcessingTask extends DelayedTask {
   public final int type;
   public final Object payload;

   public ProcessingTask(Object payload, ServiceComponents components, int type) {
      super(components);
      this.type = type;
      this.payload = payload;
   }

   @Override
   public final void execute() {
      switch (this.type) {
      case 0:
         UploadClient client = (UploadClient) this.payload;
         client.checkOnWorkerThread();
         if (client.isConnected()) {
            client.owner.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
            client.disconnect();
         }

         return;
      default:
         MeasurementTimer timer = (MeasurementTimer) this.payload;
         timer.service.checkOnWorkerThread();
         Objects.requireNonNull(timer.service.owner.clock);
         // Elapsed time is read separately for the record and for the flush, so the two readings
         // may differ slightly.
         timer.recordElapsed(false, false, SystemClock.elapsedRealtime());
         EngagementTimer scheduler = timer.service.owner.getTaskScheduler();
         Objects.requireNonNull(timer.service.owner.clock);
         scheduler.flushTimers(SystemClock.elapsedRealtime());
      }

   }
}
