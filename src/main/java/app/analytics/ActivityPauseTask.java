/*
 * Task that sends an activity's pause or destroy event, with the task's timestamp, to the service
 * held in the listener owner's userPropertiesCache, wrapping the activity in an ObjectWrapper.
 */
package app.analytics;

import android.app.Activity;

import app.dynamic.ObjectWrapper;
import app.service.remote.Checks;

public final class ActivityPauseTask extends AbstractTask {
    public final ActivityLifecycleListener owner;
    public final Activity activity;
    public final int mode;

    public ActivityPauseTask(ActivityLifecycleListener owner, Activity activity, int mode) {
        super(owner.owner, true);
        this.owner = owner;
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void execute() {
        // Mode 0 reports a pause; any other value reports destruction.
        if (mode == 0) {
            ClientApi service = owner.owner.userPropertiesCache;
            Checks.checkNotNull(service);
            service.onActivityPaused(new ObjectWrapper<>(activity), timestamp);
        } else {
            ClientApi service = owner.owner.userPropertiesCache;
            Checks.checkNotNull(service);
            service.onActivityDestroyed(new ObjectWrapper<>(activity), timestamp);
        }
    }
}
