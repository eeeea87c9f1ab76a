package app.browser;

import android.app.Activity;
import android.app.Application;

import app.analytics.MeasurementManager;

import java.util.ArrayList;
import java.util.List;

/** The app's Application: keeps each activity that has been created, so that the exit path can finish them all. */
public class TrackingApplication extends Application {
    public static TrackingApplication instance;

    public final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MeasurementManager.getInstance(this, null, null, null, null);
    }
}
