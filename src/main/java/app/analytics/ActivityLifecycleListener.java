/*
 * Relays Android activity lifecycle callbacks to the owning MeasurementManager by wrapping each
 * one in a task object and submitting it to the manager's executor instead of doing the work
 * inline. Paired events share a task class and differ by an integer flag: pause and destroy use
 * ActivityPauseTask, while start and stop use ActivityEventTask. Saving instance state is the one
 * callback that waits, briefly, for a result filled in by its submitted task.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
   /**
    * Receives every task through its executor; each task is also handed this listener.
    */
   public final MeasurementManager owner;

   public ActivityLifecycleListener(MeasurementManager owner) {
      this.owner = owner;
   }

   @Override
   public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
      MeasurementManager manager = this.owner;
      DispatchTask task = new DispatchTask(this, savedInstanceState, activity);
      manager.executor.execute(task);
   }

   @Override
   public final void onActivityDestroyed(Activity activity) {
      MeasurementManager manager = this.owner;
      // Flag 1 marks destruction; onActivityPaused submits the same task type with 0.
      ActivityPauseTask task = new ActivityPauseTask(this, activity, 1);
      manager.executor.execute(task);
   }

   @Override
   public final void onActivityPaused(Activity activity) {
      MeasurementManager manager = this.owner;
      ActivityPauseTask task = new ActivityPauseTask(this, activity, 0);
      manager.executor.execute(task);
   }

   @Override
   public final void onActivityResumed(Activity activity) {
      MeasurementManager manager = this.owner;
      ExpiryPolicyPrimeC task = new ExpiryPolicyPrimeC(this, activity);
      manager.executor.execute(task);
   }

   @Override
   public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      BlockingResult result = new BlockingResult();
      MeasurementManager manager = this.owner;
      ActivityStateTask task = new ActivityStateTask(this, activity, result);
      manager.executor.execute(task);
      // Waits briefly for the state collected on the executor.
      Bundle saved = result.awaitBundle(50L);
      // When the wait yields null, outState is left as the system passed it.
      if (saved != null) {
         outState.putAll(saved);
      }

   }

   @Override
   public final void onActivityStarted(Activity activity) {
      MeasurementManager manager = this.owner;
      // Flag 0 marks a start; onActivityStopped submits the same task type with 1.
      ActivityEventTask task = new ActivityEventTask(this, activity, 0);
      manager.executor.execute(task);
   }

   @Override
   public final void onActivityStopped(Activity activity) {
      MeasurementManager manager = this.owner;
      ActivityEventTask task = new ActivityEventTask(this, activity, 1);
      manager.executor.execute(task);
   }
}
