/*
 * Reports one activity start or stop to the ClientApi reached through the owning listener. The
 * constructor stores the listener, the activity and the mode. Later, execute calls
 * onActivityStarted for mode 0 or onActivityStopped for any other mode, passing the wrapped
 * activity and the inherited timestamp.
 */
package app.analytics;

import android.app.Activity;

import app.service.remote.Checks;
import app.dynamic.ObjectWrapper;

/**
 * Task reporting an activity start (mode 0) or stop (any other mode)
 * to {@link ClientApi#onActivityStarted} or {@link ClientApi#onActivityStopped}.
 */
public final class ActivityEventTask extends AbstractTask
{
    public final int mode;
    public final ActivityLifecycleListener owner;
    public final Activity activity;

    public ActivityEventTask(ActivityLifecycleListener lifecycleEventTask, Activity activity, int mode)
    {
        super(lifecycleEventTask.owner, true);
        this.mode = mode;
        // Both branches store the same fields, so mode alone picks the call; for example, mode 1
        // or -1 both end in onActivityStopped.
        switch (mode)
        {
            case 0:
                // onStarted(activity)
                owner = lifecycleEventTask;
                this.activity = activity;
                break;
            default:
                // onStopped(activity)
                owner = lifecycleEventTask;
                this.activity = activity;
                break;
        }
    }

    @Override
    public final void execute()
    {
        switch (mode)
        {
            case 0:
            {
                // The service is read when the task runs, not when it is built, so execute uses
                // whatever userPropertiesCache holds at that moment.
                ClientApi service = owner.owner.userPropertiesCache;
                Checks.checkNotNull(service);
                Activity activity = this.activity;
                service.onActivityStarted(new ObjectWrapper<>(activity), timestamp);
                return;
            }
            default:
            {
                ClientApi service = owner.owner.userPropertiesCache;
                Checks.checkNotNull(service);
                Activity activity = this.activity;
                service.onActivityStopped(new ObjectWrapper<>(activity), timestamp);
                return;
            }
        }
    }
}
