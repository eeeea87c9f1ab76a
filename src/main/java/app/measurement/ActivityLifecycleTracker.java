package app.measurement;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import app.analytics.ConfigHolder2;
import app.util.XorStrings;

@TargetApi(14)
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final AppEventHandler host;

    public ActivityLifecycleTracker(AppEventHandler host2) {
        this.host = host2;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle outState) {
        Uri uri;
        try {
            this.host.service.log().verbose.log(XorStrings.decodeXor("", ""));
            Intent intent = activity.getIntent();
            if (intent != null) {
                ConfigHolder2.INSTANCE.get().value();
                MetaDataFlags config = this.host.service.config;
                Uri data = null;
                if (!config.checkValueMatches(null, CacheSpecs.primeSpecX)) {
                    data = intent.getData();
                    uri = data;
                } else {
                    uri = intent.getData();
                    if (uri == null || !uri.isHierarchical()) {
                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            String string = extras.getString(XorStrings.decodeXor("", ""));
                            if (!TextUtils.isEmpty(string)) {
                                data = Uri.parse(string);
                            }
                        }
                        uri = data;
                    }
                }
                if (uri != null && uri.isHierarchical()) {
                    this.host.service.utilities();
                    String stringExtra = intent.getStringExtra(XorStrings.decodeXor("", ""));
                    String origin = XorStrings.decodeXor("", "");
                    if (!XorStrings.decodeXor("", "").equals(stringExtra) && !XorStrings.decodeXor("", "").equals(stringExtra) && !XorStrings.decodeXor("", "").equals(stringExtra)) {
                        origin = XorStrings.decodeXor("", "");
                    }
                    String queryParameter = uri.getQueryParameter(XorStrings.decodeXor("", ""));
                    this.host.service.scheduler().execute(new MeasurementTask2(this, outState == null, uri, origin, queryParameter));
                }
            }
        } catch (RuntimeException e) {
            this.host.service.log().error.logWith(XorStrings.decodeXor("", ""), e);
        } finally {
            this.host.service.screenTracker().restoreScreenState(activity, outState);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        MainThreadHandler handler = this.host.service.mainThreadHandler();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        handler.service.scheduler().execute(new ScheduledTask(handler, elapsedRealtime, 1));
        ScreenViewTracker tracker = this.host.service.screenTracker();
        synchronized (tracker.lock) {
            tracker.pending = true;
            if (activity != tracker.currentActivity) {
                synchronized (tracker.lock) {
                    tracker.currentActivity = activity;
                    tracker.collecting = false;
                }
                if (tracker.service.config.isFeatureEnabled()) {
                    tracker.overrideScreen = null;
                    tracker.service.scheduler().execute(new FieldResetTask(tracker, 1));
                }
            }
        }
        if (!tracker.service.config.isFeatureEnabled()) {
            tracker.currentScreen = tracker.overrideScreen;
            tracker.service.scheduler().execute(new FieldResetTask(tracker, 0));
        } else {
            tracker.setCurrentScreen(activity, tracker.getScreenInfo(activity), false);
            CounterStore store = tracker.service.counterStore();
            store.service.scheduler().execute(new CounterTimeTask(store, SystemClock.elapsedRealtime()));
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ScreenViewTracker tracker = this.host.service.screenTracker();
        synchronized (tracker.lock) {
            tracker.pending = false;
            tracker.collecting = true;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!tracker.service.config.isFeatureEnabled()) {
            tracker.currentScreen = null;
            tracker.service.scheduler().execute(new ScheduledTask(tracker, elapsedRealtime, 0));
        } else {
            ConditionalProperty screenInfo = tracker.getScreenInfo(activity);
            tracker.previousScreen = tracker.currentScreen;
            tracker.currentScreen = null;
            tracker.service.scheduler().execute(new DelayedTask2(tracker, screenInfo, elapsedRealtime, 1));
        }
        MainThreadHandler handler = this.host.service.mainThreadHandler();
        handler.service.scheduler().execute(new MeasurementTask(handler, SystemClock.elapsedRealtime(), 2));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ScreenViewTracker tracker = this.host.service.screenTracker();
        if (tracker.service.config.isFeatureEnabled() && outState != null) {
            ConditionalProperty conditionalProperty = (ConditionalProperty) tracker.screensByActivity.get(activity);
            if (conditionalProperty != null) {
                Bundle bundle = new Bundle();
                bundle.putLong(XorStrings.decodeXor("", ""), conditionalProperty.timestamp);
                bundle.putString(XorStrings.decodeXor("", ""), conditionalProperty.name);
                bundle.putString(XorStrings.decodeXor("", ""), conditionalProperty.origin);
                outState.putBundle(XorStrings.decodeXor("", ""), bundle);
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ScreenViewTracker tracker = this.host.service.screenTracker();
        synchronized (tracker.lock) {
            if (activity == tracker.currentActivity) {
                tracker.currentActivity = null;
            }
        }
        if (tracker.service.config.isFeatureEnabled()) {
            tracker.screensByActivity.remove(activity);
        }
    }
}
