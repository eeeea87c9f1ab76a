/*
 * Task that, when executed, passes its activity, screen name and screen class to the parent
 * manager's ClientApi as the current screen.
 */
package app.analytics;

import android.app.Activity;

import app.service.remote.Checks;
import app.dynamic.ObjectWrapper;

public final class ScreenViewTask extends AbstractTask {
    public final MeasurementManager parent;
    public final Activity activity;
    public final String screenName;
    public final String screenClass;

    public ScreenViewTask(MeasurementManager measurementManager, Activity activity, String screenName, String screenClass) {
        super(measurementManager, true);
        this.parent = measurementManager;
        this.activity = activity;
        this.screenName = screenName;
        this.screenClass = screenClass;
    }

    @Override // app.analytics.AbstractTask
    public final void execute() {
        ClientApi api = this.parent.userPropertiesCache;
        Checks.checkNotNull(api);
        ClientApi clientApi = api;
        Activity activity = this.activity;
        // The activity is wrapped in an ObjectWrapper, and timestamp is the field inherited from
        // AbstractTask.
        clientApi.setCurrentScreen(new ObjectWrapper<>(activity), this.screenName, this.screenClass, this.timestamp);
    }
}
