/*
 * Wraps a Runnable or Callable as a FutureTask that orders itself against other PriorityTasks.
 * Tasks flagged as priority sort first, and ties are broken by a sequence number drawn from the
 * shared TaskExecutor counter, so equal-priority tasks keep first-come order. Failures are logged
 * under the task's name before the future records them.
 */
package app.measurement;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import app.util.XorStrings;

public final class PriorityTask extends FutureTask implements Comparable {
   public final long sequenceNumber;
   public final String taskName;
   public final boolean isPriority;
   public final TaskExecutor executor;

   public PriorityTask(TaskExecutor executor, Runnable runnable, boolean isPriority, String taskName) {
      // With null as the result, get() returns null once the runnable finishes.
      super(runnable, null);
      this.executor = executor;
      this.sequenceNumber = TaskExecutor.sequence.getAndIncrement();
      this.taskName = taskName;
      this.isPriority = isPriority;
      // The counter has hit its maximum, and its next getAndIncrement wraps to Long.MIN_VALUE.
      if (this.sequenceNumber == Long.MAX_VALUE) {
         executor.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
      }

   }

   public PriorityTask(TaskExecutor executor, Callable callable, boolean isPriority) {
      super(callable);
      this.executor = executor;
      String name = XorStrings.decodeXor("", "");
      this.sequenceNumber = TaskExecutor.sequence.getAndIncrement();
      this.taskName = name;
      this.isPriority = isPriority;
      if (this.sequenceNumber == Long.MAX_VALUE) {
         executor.owner.getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
      }

   }

   @Override
   public final int compareTo(Object other) {
      PriorityTask otherTask = (PriorityTask) other;
      boolean priority = this.isPriority;
      if (priority != otherTask.isPriority) {
         // A priority task with sequence 10 compared to a non-priority one with sequence 3 returns
         // -1, so it sorts first.
         return !priority ? 1 : -1;
      } else {
         long sequence = this.sequenceNumber;
         long otherSequence = otherTask.sequenceNumber;
         if (sequence < otherSequence) {
            return -1;
         } else if (sequence <= otherSequence) {
            Long boxed = this.sequenceNumber;
            this.executor.owner.getLogger().errorSummary.logWithValue(XorStrings.decodeXor("", ""), boxed);
            return 0;
         } else {
            return 1;
         }
      }
   }

   @Override
   public final void setException(Throwable e) {
      this.executor.owner.getLogger().errorLogger.logWithValue(this.taskName, e);
      super.setException(e);
   }
}
