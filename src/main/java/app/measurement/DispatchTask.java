/*
 * Runnable that captures two TimedEvent values, a delay and a retry flag, so that a later run
 * passes them unchanged to ScreenViewTracker.logScreenChange with null as the final argument.
 */
package app.measurement;

public final class DispatchTask
 implements Runnable {
 public final ScreenViewTracker owner;
 public final TimedEvent source;
 public final TimedEvent target;

 public final long delayMillis;

 public final boolean retry;
 @Override
 public final void run() {
  owner.logScreenChange(source,
   target,
   delayMillis,
   retry,
   null);
 }
 public DispatchTask(ScreenViewTracker socialStatsController,
                     TimedEvent stat,
                     TimedEvent amount,
                     long millis,
                     boolean shouldRetry) {
  owner = socialStatsController;
  source = stat;
  target = amount;
  delayMillis = millis;
  retry = shouldRetry;
 }
}
