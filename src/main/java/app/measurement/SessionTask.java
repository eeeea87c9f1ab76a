package app.measurement;

import app.util.XorStrings;


public final class SessionTask
 extends DelayedTask {
 public final AlarmJobScheduler session;
 @Override
 public final void execute() {
  session.cancelAll();
  session.runtime.logger().statusLog.log(XorStrings.decodeXor("", ""));
  session.pendingTask.cancel();
 }
 public SessionTask(AlarmJobScheduler controlIntentJob,
                    ServiceComponents flag) {
  super(flag);
  session = controlIntentJob;
 }
}
