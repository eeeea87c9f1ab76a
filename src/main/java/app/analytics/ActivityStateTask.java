/*
 * Task that sends an activity's save-instance-state event to the service in the listener owner's
 * userPropertiesCache, passing the BlockingResult given at construction and the task's timestamp.
 */
package app.analytics;

import android.app.Activity;

import app.dynamic.ObjectWrapper;
import app.service.remote.Checks;

public final class ActivityStateTask extends AbstractTask {
    public final ActivityLifecycleListener owner;
    public final Activity activity;
    public final BlockingResult state;

    public ActivityStateTask(ActivityLifecycleListener owner, Activity activity, BlockingResult state) {
        super(owner.owner, true);
        this.owner = owner;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void execute() {
        ClientApi service = owner.owner.userPropertiesCache;
        Checks.checkNotNull(service);
        service.onActivitySaveInstanceState(new ObjectWrapper<>(activity), state, timestamp);
    }
}
