/*
 * Implements the measurement service's remote calls by forwarding each one to a single
 * MeasurementSystem hub. initialize must run first: it builds the hub once from the unwrapped
 * context, and every other method except initForTests calls checkInitialized, which throws
 * IllegalStateException until then. Object arguments arrive wrapped as SessionInfo and are
 * unwrapped to objects of this process, and answers go back through a BundleCallback via the hub's
 * utils. Some calls act on the caller's thread and others are queued on the hub's executor, so
 * their effects and answers can come later. Listener forwarders are kept in a map that register
 * and unregister share.
 */
package com.google.android.gms.measurement.internal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.analytics.BundleCallback;
import app.analytics.EventServiceStub;
import app.analytics.InboxEvent;
import app.analytics.ServiceCallback;
import app.analytics.SessionEvent;
import app.analytics.UploadCallback;
import app.dynamic.ObjectWrapper;
import app.measurement.ActivityLifecycleTracker;
import app.measurement.AppMeasurementEventForwarder;
import app.measurement.BundleEventTask;
import app.measurement.DispatchTask2;
import app.measurement.DoubleResultTask;
import app.measurement.Event;
import app.measurement.EventManager;
import app.measurement.EventParams2;
import app.measurement.GetUserPropertiesTask;
import app.measurement.MeasurementTask;
import app.measurement.MeasurementSystem;
import app.measurement.OwnerRunnable;
import app.measurement.ServiceTask;
import app.measurement.ServiceTask2;
import app.measurement.ServiceTask3;
import app.measurement.StateUpdateTask;
import app.measurement.StringResultTask;
import app.measurement.TimedEvent;
import app.session.SessionInfo;
import app.util.XorStrings;

/**
 * The measurement service that the client's module load instantiates: it takes the client's
 * transactions and hands them to the hub {@link MeasurementSystem} ({@link #measurementSystem}), which
 * {@link #initialize} creates.
 */
public class AppMeasurementDynamiteService extends EventServiceStub {
    /**
     * Stays null until initialize builds it; checkInitialized guards each use.
     */
    public MeasurementSystem measurementSystem = null;
    /** The forwarders registered for each client listener, to take them off again. */
    public final Map<ServiceCallback, AppMeasurementEventForwarder> listeners = new HashMap<>();

    /**
     * Every method except initialize and initForTests calls this first, so a call made before
     * initialize throws instead of reaching a null hub.
     */
    private void checkInitialized() {
        if (measurementSystem == null) {
            throw new IllegalStateException("Attempting to perform action before initialize.");
        }
    }

    /** The object a client wrapped: the module runs in the client's process, so it is the client's own. */
    private static Object unwrap(SessionInfo wrapper) {
        // A null wrapper gives null, and anything that is not an ObjectWrapper throws
        // IllegalArgumentException.
        if (wrapper == null) {
            return null;
        }
        if (wrapper instanceof ObjectWrapper) {
            return ((ObjectWrapper<?>) wrapper).wrapped;
        }
        throw new IllegalArgumentException("Not a wrapper of this process: " + wrapper);
    }

    /**
     * Checks initialization and returns the tracker's lifecycle callbacks, which may be null; the
     * onActivity methods then skip the event.
     */
    private ActivityLifecycleTracker lifecycle() {
        checkInitialized();
        return measurementSystem.getActivityTracker().lifecycleCallbacks;
    }

    @Override
    public void initialize(SessionInfo context, SessionEvent event, long timestamp) {
        // Only the first call builds the hub, and later calls leave it as it is, even with another
        // context or event. The unwrapped object must be a Context, or the cast throws.
        if (measurementSystem == null) {
            measurementSystem = MeasurementSystem.getInstance((Context) unwrap(context), event, Long.valueOf(timestamp));
        }
    }

    @Override
    public void logEvent(String origin, String name, Bundle params, boolean trusted, boolean addDefaults, long timestamp) {
        checkInitialized();
        // Runs on the caller's thread, and a null params becomes an empty Bundle so the tracker
        // never gets null.
        measurementSystem.getActivityTracker().logEventInternal(origin, name, params == null ? new Bundle() : params, trusted, addDefaults, timestamp);
    }

    @Override
    public void logEventAndBundle(String origin, String name, Bundle params, BundleCallback callback, long timestamp) {
        checkInitialized();
        // The event is built now with the caller's timestamp, and the task that holds it and the
        // callback runs later on the hub's executor.
        Event event = new Event(name, new EventParams2(params == null ? new Bundle() : params), origin, timestamp);
        measurementSystem.getExecutor().execute(new ServiceTask(this, callback, event, origin));
    }

    @Override
    public void setUserProperty(String origin, String name, SessionInfo value, boolean checkName, long timestamp) {
        checkInitialized();
        // The property value arrives wrapped and is unwrapped before it reaches the tracker.
        measurementSystem.getActivityTracker().setUserPropertyInternal(origin, name, unwrap(value), checkName, timestamp);
    }

    @Override
    public void getUserProperties(String origin, String name, boolean includeInternal, BundleCallback callback) {
        checkInitialized();
        // The callback is handed to the queued task rather than answered here.
        measurementSystem.getExecutor().execute(new GetUserPropertiesTask(this, callback, origin, name, includeInternal));
    }

    @Override
    public void getMaxUserProperties(String origin, BundleCallback callback) {
        checkInitialized();
        // Answered at once on the caller's thread with the config store's limit for this origin.
        measurementSystem.getUtils().sendInt(callback, measurementSystem.getConfigStore().getRetryLimit(origin));
    }

    @Override
    public void setUserId(String userId, long timestamp) {
        checkInitialized();
    }

    @Override
    public void setConditionalUserProperty(Bundle property, long timestamp) {
        checkInitialized();
        measurementSystem.getActivityTracker().setConditionalProperty(property, timestamp);
    }

    @Override
    public void clearConditionalUserProperty(String name, String origin, Bundle params) {
        checkInitialized();
        measurementSystem.getActivityTracker().logInternalEvent(name, origin, params);
    }

    @Override
    public void getConditionalUserProperties(String origin, String name, BundleCallback callback) {
        checkInitialized();
        measurementSystem.getExecutor().execute(new ServiceTask2(this, callback, origin, name, 1));
    }

    @Override
    public void setMeasurementEnabled(boolean enabled, long timestamp) {
        checkInitialized();
        // The flag is boxed so that clearMeasurementEnabled can pass null through the same tracker
        // method.
        measurementSystem.getExecutor().execute(() -> measurementSystem.getActivityTracker().setMeasurementEnabled(Boolean.valueOf(enabled), true));
    }

    @Override
    public void resetAnalyticsData(long timestamp) {
        checkInitialized();
        // Uses the same task type as setSessionTimeoutDuration with the timestamp as its long; the
        // last argument is 1 here and 0 there.
        measurementSystem.getExecutor().execute(new MeasurementTask(measurementSystem.getActivityTracker(), timestamp, 1));
    }

    @Override
    public void setMinimumSessionDuration(long duration) {
        checkInitialized();
    }

    @Override
    public void setSessionTimeoutDuration(long duration) {
        checkInitialized();
        measurementSystem.getExecutor().execute(new MeasurementTask(measurementSystem.getActivityTracker(), duration, 0));
    }

    @Override
    public void setCurrentScreen(SessionInfo activity, String screenName, String screenClass, long timestamp) {
        checkInitialized();
        // The name, class and timestamp are kept in one TimedEvent, and sendCurrentScreen later
        // reads the class back from its origin field.
        measurementSystem.getLifecycleStore().setCurrentScreen((Activity) unwrap(activity), new TimedEvent(screenName, screenClass, timestamp), false);
    }

    @Override
    public void getCurrentScreenName(BundleCallback callback) {
        sendCurrentScreen(callback, false);
    }

    @Override
    public void getCurrentScreenClass(BundleCallback callback) {
        sendCurrentScreen(callback, true);
    }

    /** Sends the current screen's name or class, read on the hub's worker thread. */
    private void sendCurrentScreen(BundleCallback callback, boolean screenClass) {
        checkInitialized();
        measurementSystem.getExecutor().execute(() -> {
            TimedEvent screen = measurementSystem.getLifecycleStore().getCurrentScreen(false);
            // When there is no current screen, null is sent; otherwise the flag picks origin for
            // the class and name for the name.
            measurementSystem.getUtils().sendString(callback, screen == null ? null : screenClass ? screen.origin : screen.name);
        });
    }

    @Override
    public void setInstanceIdProvider(InboxEvent provider) {
        checkInitialized();
    }

    @Override
    public void getCachedAppInstanceId(BundleCallback callback) {
        checkInitialized();
        // Sends the tracker's cached id at once, unlike getAppInstanceId, which queues a
        // ServiceTask3 with 0 on the executor.
        measurementSystem.getUtils().sendString(callback, measurementSystem.getActivityTracker().getAppInstanceId());
    }

    @Override
    public void getAppInstanceId(BundleCallback callback) {
        checkInitialized();
        measurementSystem.getExecutor().execute(new ServiceTask3(this, callback, 0));
    }

    @Override
    public void getGmpAppId(BundleCallback callback) {
        checkInitialized();
        measurementSystem.getUtils().sendString(callback, measurementSystem.getUserStore().getGmpAppId());
    }

    @Override
    public void generateEventId(BundleCallback callback) {
        checkInitialized();
        // A fresh id from the hub's utils is sent as a long on the caller's thread.
        measurementSystem.getUtils().sendLong(callback, measurementSystem.getUtils().nextUniqueId());
    }

    @Override
    public void beginAdUnitExposure(String adUnit, long timestamp) {
        checkInitialized();
        // The start and end of an ad unit's exposure go to the task scheduler, keyed by the ad
        // unit name, with the caller's timestamp.
        measurementSystem.getTaskScheduler().startTiming(adUnit, timestamp);
    }

    @Override
    public void endAdUnitExposure(String adUnit, long timestamp) {
        checkInitialized();
        measurementSystem.getTaskScheduler().stopTiming(adUnit, timestamp);
    }

    @Override
    public void onActivityStarted(SessionInfo activity, long timestamp) {
        // lifecycle() throws before initialize, a null tracker drops the event, and the timestamp
        // is not passed on.
        ActivityLifecycleTracker tracker = lifecycle();
        if (tracker != null) {
            tracker.onActivityStarted((Activity) unwrap(activity));
        }
    }

    @Override
    public void onActivityStopped(SessionInfo activity, long timestamp) {
        ActivityLifecycleTracker tracker = lifecycle();
        if (tracker != null) {
            tracker.onActivityStopped((Activity) unwrap(activity));
        }
    }

    @Override
    public void onActivityCreated(SessionInfo activity, Bundle savedInstanceState, long timestamp) {
        ActivityLifecycleTracker tracker = lifecycle();
        if (tracker != null) {
            tracker.onActivityCreated((Activity) unwrap(activity), savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(SessionInfo activity, long timestamp) {
        ActivityLifecycleTracker tracker = lifecycle();
        if (tracker != null) {
            tracker.onActivityDestroyed((Activity) unwrap(activity));
        }
    }

    @Override
    public void onActivityPaused(SessionInfo activity, long timestamp) {
        ActivityLifecycleTracker tracker = lifecycle();
        if (tracker != null) {
            tracker.onActivityPaused((Activity) unwrap(activity));
        }
    }

    @Override
    public void onActivityResumed(SessionInfo activity, long timestamp) {
        ActivityLifecycleTracker tracker = lifecycle();
        if (tracker != null) {
            tracker.onActivityResumed((Activity) unwrap(activity));
        }
    }

    @Override
    public void onActivitySaveInstanceState(SessionInfo activity, BundleCallback callback, long timestamp) {
        ActivityLifecycleTracker tracker = lifecycle();
        // The Bundle is made before the tracker check, so the callback gets a bundle even when
        // there is no tracker.
        Bundle state = new Bundle();
        if (tracker != null) {
            tracker.onActivitySaveInstanceState((Activity) unwrap(activity), state);
        }
        // measurementSystem is known to be non-null here because lifecycle() already checked it.
        measurementSystem.getUtils().sendBundle(callback, state);
    }

    @Override
    public void performAction(Bundle action, BundleCallback callback, long timestamp) {
        checkInitialized();
        measurementSystem.getUtils().sendBundle(callback, null);
    }

    @Override
    public void logHealthData(int level, String message, SessionInfo first, SessionInfo second, SessionInfo third) {
        checkInitialized();
        // Each of the three objects is unwrapped first, so one that is not an ObjectWrapper throws
        // before anything is logged.
        measurementSystem.getLogger().logInternal(level, true, false, message, unwrap(first), unwrap(second), unwrap(third));
    }

    @Override
    public void setEventInterceptor(ServiceCallback interceptor) {
        checkInitialized();
        // The interceptor is wrapped in an UploadCallback bound to this service and handed to a
        // DispatchTask2 run on the executor.
        measurementSystem.getExecutor().execute(new DispatchTask2(this, new UploadCallback(this, interceptor), 3));
    }

    @Override
    public void registerOnMeasurementEventListener(ServiceCallback listener) {
        checkInitialized();
        AppMeasurementEventForwarder forwarder;
        // The map is guarded by its own lock, and while a listener stays registered it keeps one
        // forwarder, so registering it twice reuses that forwarder.
        synchronized (listeners) {
            forwarder = listeners.get(listener);
            if (forwarder == null) {
                forwarder = new AppMeasurementEventForwarder(this, listener);
                listeners.put(listener, forwarder);
            }
        }
        // The forwarder is added to the tracker's listener list outside the map's lock.
        measurementSystem.getActivityTracker().listeners.add(forwarder);
    }

    @Override
    public void unregisterOnMeasurementEventListener(ServiceCallback listener) {
        checkInitialized();
        AppMeasurementEventForwarder forwarder;
        synchronized (listeners) {
            // Removing under the lock means only one caller gets the forwarder; an unknown
            // listener gives null, and nothing else happens.
            forwarder = listeners.remove(listener);
        }
        if (forwarder != null) {
            measurementSystem.getActivityTracker().listeners.remove(forwarder);
        }
    }

    @Override
    public void initForTests(Map flags) {
        // Throws on every call, even before initialize, because it does not check the hub.
        throw new IllegalStateException("Calls to initForTests are not supported.");
    }

    @Override
    public void getTestFlag(BundleCallback callback, int flag) {
        checkInitialized();
        // The flag's value is read on the worker thread; the caller's thread waits for it.
        AtomicReference<Object> value = new AtomicReference<>();
        // Each case queues a task that puts its answer in value, and this thread waits up to 15000
        // ms for it.
        EventManager tracker = measurementSystem.getActivityTracker();
        switch (flag) {
            case 0:
                measurementSystem.getUtils().sendString(callback, (String) measurementSystem.getExecutor().waitForResult(value, 15000L, XorStrings.decodeXor("", ""), new StringResultTask(tracker, value, 0)));
                return;
            case 1:
                // A null long is sent as 0, and the int and double cases do the same; the string
                // case passes null on unchanged.
                Long longValue = (Long) measurementSystem.getExecutor().waitForResult(value, 15000L, XorStrings.decodeXor("", ""), new DoubleResultTask(tracker, value, 0));
                measurementSystem.getUtils().sendLong(callback, longValue == null ? 0L : longValue);
                return;
            case 2:
                Integer intValue = (Integer) measurementSystem.getExecutor().waitForResult(value, 15000L, XorStrings.decodeXor("", ""), new StringResultTask(tracker, value, 1));
                measurementSystem.getUtils().sendInt(callback, intValue == null ? 0 : intValue);
                return;
            case 3:
                Double doubleValue = (Double) measurementSystem.getExecutor().waitForResult(value, 15000L, XorStrings.decodeXor("", ""), new DoubleResultTask(tracker, value, 1));
                Bundle answer = new Bundle();
                // The double goes back inside a Bundle rather than as a bare number.
                answer.putDouble(XorStrings.decodeXor("", ""), doubleValue == null ? 0d : doubleValue);
                measurementSystem.getUtils().sendBundle(callback, answer);
                return;
            default:
                // An unknown flag number is answered with a null bundle.
                measurementSystem.getUtils().sendBundle(callback, null);
        }
    }

    @Override
    public void setDataCollectionEnabled(boolean enabled) {
        checkInitialized();
        measurementSystem.getExecutor().execute(new StateUpdateTask(measurementSystem.getActivityTracker(), enabled, 1));
    }

    @Override
    public void isDataCollectionEnabled(BundleCallback callback) {
        checkInitialized();
        // Answered later by a ServiceTask3 with 1, the same task that getAppInstanceId uses with
        // 0.
        measurementSystem.getExecutor().execute(new ServiceTask3(this, callback, 1));
    }

    @Override
    public void setDefaultEventParameters(Bundle params) {
        checkInitialized();
        // The params are copied before they are queued, so changes the caller makes afterwards do
        // not reach the task; null stays null.
        measurementSystem.getExecutor().execute(new BundleEventTask(measurementSystem.getActivityTracker(), params == null ? null : new Bundle(params), 0));
    }

    @Override
    public void clearMeasurementEnabled(long timestamp) {
        checkInitialized();
        // Passes null where setMeasurementEnabled passes the boxed flag.
        measurementSystem.getExecutor().execute(() -> measurementSystem.getActivityTracker().setMeasurementEnabled(null, true));
    }

    @Override
    public void setConsent(Bundle consent, long timestamp) {
        checkInitialized();
        // Applied on the caller's thread with 0 as the source, while setConsentThirdParty queues
        // an OwnerRunnable on the executor.
        measurementSystem.getActivityTracker().setConsentFromBundle(consent, 0, timestamp);
    }

    @Override
    public void setConsentThirdParty(Bundle consent, long timestamp) {
        checkInitialized();
        measurementSystem.getExecutor().execute(new OwnerRunnable(measurementSystem.getActivityTracker(), consent, timestamp));
    }

    @Override
    public void getSessionId(BundleCallback callback) {
        checkInitialized();
        // Here the tracker itself, not this service, goes to DispatchTask2 with 1;
        // setEventInterceptor passes this service with 3.
        measurementSystem.getExecutor().execute(new DispatchTask2(measurementSystem.getActivityTracker(), callback, 1));
    }
}
