/*
 * Forwards activity lifecycle callbacks to the host's measurement service. On creation it picks a
 * hierarchical link URI from the launching intent, or from a string extra when a config check
 * passes, and queues a MeasurementTask2 for it. Resume and pause update the shared
 * ScreenViewTracker fields under its lock and post timing tasks stamped with
 * SystemClock.elapsedRealtime to the service executor. Saving state copies the activity's tracked
 * screen into the outgoing bundle. Destroy drops the tracker's references to the activity.
 */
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
    /**
     * Every callback reaches the measurement service, its executor and its stores through
     * host.service.
     */
    public final EventManager host;

    public ActivityLifecycleTracker(EventManager host2) {
        this.host = host2;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle outState) {
        // The candidate link; it ends up null unless a usable URI was found.
        Uri uri;
        try {
            this.host.service.log().verbose.log(XorStrings.decodeXor("", ""));
            Intent intent = activity.getIntent();
            if (intent != null) {
                ConfigHolder2.INSTANCE.get().isFlagOne();
                MetaDataFlags config = this.host.service.configStore;
                Uri data = null;
                // When the check fails, only the intent data is considered. When it passes, a
                // string extra is the fallback for missing or non-hierarchical data.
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
                        // data is still null here unless the extra parsed, so a non-hierarchical
                        // intent URI is discarded rather than kept.
                        uri = data;
                    }
                }
                // Opaque URIs are skipped because Uri.getQueryParameter throws
                // UnsupportedOperationException for non-hierarchical URIs.
                if (uri != null && uri.isHierarchical()) {
                    this.host.service.getUtils();
                    String stringExtra = intent.getStringExtra(XorStrings.decodeXor("", ""));
                    // origin keeps this default only when the extra equals one of the three
                    // compared values; any other extra, including null, gets the replacement
                    // value.
                    String origin = XorStrings.decodeXor("", "");
                    if (!XorStrings.decodeXor("", "").equals(stringExtra) && !XorStrings.decodeXor("", "").equals(stringExtra) && !XorStrings.decodeXor("", "").equals(stringExtra)) {
                        origin = XorStrings.decodeXor("", "");
                    }
                    String queryParameter = uri.getQueryParameter(XorStrings.decodeXor("", ""));
                    // outState == null is true on a fresh creation and false when the activity is
                    // recreated from saved state. The task runs later on the service executor.
                    this.host.service.getExecutor().execute(new MeasurementTask2(this, outState == null, uri, origin, queryParameter));
                }
            }
        } catch (RuntimeException e) {
            // Catching RuntimeException keeps a malformed intent or link from failing the
            // activity's onCreate.
            this.host.service.log().error.logWith(XorStrings.decodeXor("", ""), e);
        } finally {
            // Runs in finally, so the saved screen state is restored even with no intent, no link
            // or a caught failure.
            this.host.service.getLifecycleStore().restoreScreenState(activity, outState);
        }
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        MainThreadHandler handler = this.host.service.getTaskStore();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The resume time is captured on this thread before posting, so the task uses the moment
        // of resume and not the moment it executes.
        handler.service.getExecutor().execute(new ScheduledTask(handler, elapsedRealtime, 1));
        ScreenViewTracker tracker = this.host.service.getLifecycleStore();
        synchronized (tracker.lock) {
            // pending marks an activity as in the foreground; onActivityPaused clears it.
            tracker.pending = true;
            // Only a different activity resets collecting and the override screen; the same
            // activity resuming again keeps them.
            if (activity != tracker.currentActivity) {
                // Re-entering the same lock is allowed because Java monitors are reentrant.
                synchronized (tracker.lock) {
                    tracker.currentActivity = activity;
                    tracker.collecting = false;
                }
                if (tracker.service.configStore.isFeatureEnabled()) {
                    tracker.overrideScreen = null;
                    tracker.service.getExecutor().execute(new FieldResetTask(tracker, 1));
                }
            }
        }
        // Checked again outside the lock. With the feature off, the override screen becomes
        // current; with it on, the screen is derived from the activity.
        if (!tracker.service.configStore.isFeatureEnabled()) {
            tracker.currentScreen = tracker.overrideScreen;
            tracker.service.getExecutor().execute(new FieldResetTask(tracker, 0));
        } else {
            tracker.setCurrentScreen(activity, tracker.getScreenInfo(activity), false);
            EngagementTimer store = tracker.service.getTaskScheduler();
            // Starts engagement timing with its own elapsedRealtime reading.
            store.service.getExecutor().execute(new DelayedCall(store, SystemClock.elapsedRealtime()));
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        ScreenViewTracker tracker = this.host.service.getLifecycleStore();
        synchronized (tracker.lock) {
            // Paused activities stop being pending and switch collecting on until the next resume
            // of a different activity.
            tracker.pending = false;
            tracker.collecting = true;
        }
        // Taken before any posting, so the pause tasks measure up to the pause itself.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if (!tracker.service.configStore.isFeatureEnabled()) {
            tracker.currentScreen = null;
            tracker.service.getExecutor().execute(new ScheduledTask(tracker, elapsedRealtime, 0));
        } else {
            TimedEvent screenInfo = tracker.getScreenInfo(activity);
            // previousScreen keeps the screen being left. DelayedTask2 type 1 then records its
            // time and queues an upload.
            tracker.previousScreen = tracker.currentScreen;
            tracker.currentScreen = null;
            tracker.service.getExecutor().execute(new DelayedTask2(tracker, screenInfo, elapsedRealtime, 1));
        }
        MainThreadHandler handler = this.host.service.getTaskStore();
        // Posted in both feature states, after the screen bookkeeping.
        handler.service.getExecutor().execute(new MeasurementTask(handler, SystemClock.elapsedRealtime(), 2));
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        ScreenViewTracker tracker = this.host.service.getLifecycleStore();
        // Nothing is saved when the feature is off or the system supplies no bundle.
        if (tracker.service.configStore.isFeatureEnabled() && outState != null) {
            // Only activities that already have a screen recorded have an entry; others save
            // nothing.
            TimedEvent conditionalProperty = (TimedEvent) tracker.screensByActivity.get(activity);
            if (conditionalProperty != null) {
                Bundle bundle = new Bundle();
                bundle.putLong(XorStrings.decodeXor("", ""), conditionalProperty.timestamp);
                bundle.putString(XorStrings.decodeXor("", ""), conditionalProperty.name);
                bundle.putString(XorStrings.decodeXor("", ""), conditionalProperty.origin);
                // The timestamp, name and origin go into one nested bundle under a single key, not
                // straight into outState.
                outState.putBundle(XorStrings.decodeXor("", ""), bundle);
            }
        }
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        ScreenViewTracker tracker = this.host.service.getLifecycleStore();
        synchronized (tracker.lock) {
            // The comparison keeps a late destroy of an older activity from clearing a newer
            // current one.
            if (activity == tracker.currentActivity) {
                tracker.currentActivity = null;
            }
        }
        if (tracker.service.configStore.isFeatureEnabled()) {
            // Removing the entry keeps the map from holding destroyed activities. With the feature
            // off, entries are not removed here.
            tracker.screensByActivity.remove(activity);
        }
    }
}
