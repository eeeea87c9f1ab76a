package app.connection;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Whether the app is in the background: it goes there when its UI is hidden and comes back when an
 * activity is created or resumed; listeners hear each change (true for background).
 */
public final class AppContext implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    public static final AppContext instance = new AppContext();
    public final AtomicBoolean inBackground = new AtomicBoolean();
    /** Whether the state is known (from the lifecycle or the process' importance). */
    public final AtomicBoolean checked = new AtomicBoolean();
    public final ArrayList<StateListener> listeners = new ArrayList<>();
    public boolean initialized;

    public static void init(Application application) {
        synchronized (instance) {
            if (!instance.initialized) {
                application.registerActivityLifecycleCallbacks(instance);
                application.registerComponentCallbacks(instance);
                instance.initialized = true;
            }
        }
    }

    public void addListener(StateListener listener) {
        synchronized (instance) {
            listeners.add(listener);
        }
    }

    private void notifyListeners(boolean background) {
        synchronized (instance) {
            for (StateListener listener : listeners) {
                listener.onStateChanged(background);
            }
        }
    }

    private void onForeground() {
        boolean wasBackground = inBackground.compareAndSet(true, false);
        checked.set(true);
        if (wasBackground) {
            notifyListeners(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        onForeground();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onForeground();
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_UI_HIDDEN && inBackground.compareAndSet(false, true)) {
            checked.set(true);
            notifyListeners(true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    /** Hears the app go to the background (true) and come back (false). */
    public interface StateListener {
        void onStateChanged(boolean background);
    }
}
