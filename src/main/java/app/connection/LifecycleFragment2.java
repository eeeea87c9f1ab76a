/*
 * Headless platform Fragment, one per Activity, that relays its lifecycle to LifecycleCallback
 * objects registered under string keys. attach finds or creates the fragment and caches it, and
 * addCallback registers handlers. onCreate, onStart, onResume and onStop store a stage number in
 * state and forward to every handler, while onDestroy records its stage without forwarding. Saved
 * state is split per key: onSaveInstanceState gives each handler its own sub-bundle under its key,
 * and onCreate hands that sub-bundle back.
 */
package app.connection;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import androidx.collection.ArrayMap;
import app.analytics.MainLooperHandler;
import format.MessageFormatter;

public final class LifecycleFragment2 extends Fragment implements LifecycleFragment {
    /**
     * Weak keys and weak values, so this cache keeps neither the Activity nor its fragment alive.
     */
    public static final WeakHashMap instances = new WeakHashMap();
    public Bundle savedState;
    /**
     * Last lifecycle stage seen: 0 before onCreate, then 1 created, 2 started, 3 resumed, 4
     * stopped and 5 destroyed.
     */
    public int state = 0;
    public final Map callbacks = Collections.synchronizedMap(new ArrayMap<>());
    /**
     * Tag used to find an existing fragment in the activity's FragmentManager when the cache has
     * no live entry.
     */
    public static final String TAG = LifecycleFragment2.class.getName();

    /** The activity's lifecycle fragment, added to it on first use. */
    public static LifecycleFragment2 attach(Activity activity) {
        WeakReference<LifecycleFragment2> reference = (WeakReference<LifecycleFragment2>) instances.get(activity);
        LifecycleFragment2 fragment = reference == null ? null : reference.get();
        if (fragment != null) {
            return fragment;
        }
        fragment = (LifecycleFragment2) activity.getFragmentManager().findFragmentByTag(TAG);
        // A fragment that is being removed is not reused; a new one is added instead. The add
        // allows state loss, so it still commits after the activity has saved its state.
        if (fragment == null || fragment.isRemoving()) {
            fragment = new LifecycleFragment2();
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        instances.put(activity, new WeakReference<>(fragment));
        return fragment;
    }

    @Override
    public final Activity getActivity2() {
        return this.getActivity();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.state = 1;
        this.savedState = bundle;
        // Each handler gets the sub-bundle stored under its key, or null when there is no saved
        // state.
        for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            ((LifecycleCallback) entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.state = 5;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            Objects.requireNonNull(lifecycleCallback);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.state = 3;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle == null) {
            return;
        }
        for (Map.Entry entry : (Set<Map.Entry>) this.callbacks.entrySet()) {
            // A separate bundle per handler keeps equal keys written by different handlers apart.
            Bundle bundle2 = new Bundle();
            ((LifecycleCallback) entry.getValue()).onSaveInstanceState(bundle2);
            bundle.putBundle((String) entry.getKey(), bundle2);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.state = 2;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.onStart();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        this.state = 4;
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            lifecycleCallback.onStop();
        }
    }

    @Override
    public final void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        super.dump(prefix, fileDescriptor, printWriter, args);
        for (LifecycleCallback lifecycleCallback : (Collection<LifecycleCallback>) this.callbacks.values()) {
            Objects.requireNonNull(lifecycleCallback);
        }
    }

    @Override
    public final void addCallback(String key, LifecycleCallback lifecycleCallback) {
        if (this.callbacks.containsKey(key)) {
            // Keys are unique; registering a second handler under the same key throws
            // IllegalArgumentException.
            throw new IllegalArgumentException(MessageFormatter.concat("", "", new StringBuilder(), key, "", ""));
        }
        this.callbacks.put(key, lifecycleCallback);
        // If onCreate has already run, a ConnectionRunnable with code 2 is posted to the main
        // looper for the new handler rather than run inside this call.
        if (this.state > 0) {
            new MainLooperHandler(Looper.getMainLooper()).post(new ConnectionRunnable(this, lifecycleCallback, null, key, 2));
        }
    }

    @Override
    public final <T extends LifecycleCallback> T getCallback(String key, Class<T> clazz) {
        return clazz.cast(this.callbacks.get(key));
    }
}
