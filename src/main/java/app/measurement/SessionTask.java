/*
 * Delayed task that, when executed, calls cancelAll on its AlarmJobScheduler, logs a verbose
 * message, then cancels the scheduler's own cancel task.
 */
package app.measurement;

import app.util.XorStrings;


public final class SessionTask
 extends DelayedTask {
 public final AlarmJobScheduler session;
 @Override
 public final void execute() {
  session.cancelAll();
  session.owner.getLogger().verboseLogger.log(XorStrings.decodeXor("", ""));
  session.cancelTask.cancel();
 }
 public SessionTask(AlarmJobScheduler controlIntentJob,
                    ServiceComponents flag) {
  super(flag);
  session = controlIntentJob;
 }
}
