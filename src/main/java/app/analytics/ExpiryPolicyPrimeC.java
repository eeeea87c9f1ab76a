/*
 * Queued as an AbstractTask built from the listener's owner. When it runs, it passes the activity,
 * wrapped in an ObjectWrapper, and the task's inherited timestamp to the owner's ClientApi as an
 * onActivityResumed call.
 */
package app.analytics;

import android.app.Activity;

import app.dynamic.ObjectWrapper;
import app.service.remote.Checks;

/** Tells the measurement service that an activity was resumed. */
public final class ExpiryPolicyPrimeC extends AbstractTask {
    public final ActivityLifecycleListener owner;
    public final Activity activity;

    public ExpiryPolicyPrimeC(ActivityLifecycleListener owner, Activity activity) {
        super(owner.owner, true);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void execute() {
        // The service is read when the task runs, not when it is built, so the value current at
        // run time is used.
        ClientApi service = owner.owner.userPropertiesCache;
        Checks.checkNotNull(service);
        service.onActivityResumed(new ObjectWrapper<>(activity), timestamp);
    }
}
