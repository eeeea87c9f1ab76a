/*
 * The same per-activity relay as LifecycleFragment2, built on the androidx Fragment: a headless
 * fragment cached per FragmentActivity that forwards its lifecycle to keyed LifecycleCallback
 * objects. K, T, R and U set state to a stage number and call the matching LifecycleCallback
 * method on every registered handler, while M sets its stage without forwarding. S gives each
 * handler its own sub-bundle under its key.
 */
package app.connection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import androidx.collection.ArrayMap;
import app.analytics.MainLooperHandler;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import format.MessageFormatter;

public final class LifecycleFragmentSupport extends androidx.fragment.app.Fragment implements LifecycleFragment {
  /**
   * Weak map from activity to a weak reference, so the cache keeps neither of them alive.
   */
  public static final WeakHashMap instances = new WeakHashMap();
  public final Map callbacks = Collections.synchronizedMap(new ArrayMap<>());
  public Bundle savedState;
  /**
   * Stage set by the overrides: 1 in K, 2 in T, 3 in R, 4 in U and 5 in M; it stays 0 until K
   * runs.
   */
  public int state = 0;
  public static final String TAG = LifecycleFragmentSupport.class.getName();

  /** The activity's lifecycle fragment, added to it on first use. */
  public static LifecycleFragmentSupport attach(FragmentActivity activity) {
    WeakReference<LifecycleFragmentSupport> reference = (WeakReference<LifecycleFragmentSupport>) instances.get(activity);
    LifecycleFragmentSupport fragment = reference == null ? null : reference.get();
    // On a cache miss, the support FragmentManager is searched by TAG. Unlike
    // LifecycleFragment2.attach, a fragment found there is reused without an isRemoving check.
    if (fragment == null) {
      fragment = (LifecycleFragmentSupport) activity.getSupportFragmentManager().findFragmentByTag(TAG);
      if (fragment == null) {
        fragment = new LifecycleFragmentSupport();
        // When none is found, a new fragment is added through a BackStackRecord built directly on
        // the support FragmentManager. The cache is refreshed in either case.
        BackStackRecord transaction = new BackStackRecord(activity.getSupportFragmentManager());
        transaction.doAddOp(0, fragment, TAG, 1);
        transaction.commitInternal(true);
      }
      instances.put(activity, new WeakReference<>(fragment));
    }
    return fragment;
  }

  @Override
  public final Activity getActivity2() {
    // Whatever m() returns is cast to Activity.
    return (Activity) m();
  }

  @Override
  public final void I(int requestCode, int resultCode, Intent intent) {
    super.I(requestCode, resultCode, intent);
    Iterator<LifecycleCallback> iterator = this.callbacks.values().iterator();
    while (iterator.hasNext()) {
      (iterator.next()).onActivityResult(requestCode, resultCode, intent);
    }
  }

  @Override
  public final void K(Bundle bundle) {
    super.K(bundle);
    this.state = 1;
    this.savedState = bundle;
    Iterator iterator = this.callbacks.entrySet().iterator();
    while (iterator.hasNext()) {
      // Each handler's onCreate gets the sub-bundle stored under its key, or null when there is no
      // saved bundle.
      Map.Entry entry = (Map.Entry) iterator.next();
      ((LifecycleCallback) entry.getValue()).onCreate(bundle != null ? bundle.getBundle((String) entry.getKey()) : null);
    }
  }

  @Override
  public final void M() {
    this.L = true;
    this.state = 5;
    Iterator<LifecycleCallback> iterator = this.callbacks.values().iterator();
    while (iterator.hasNext()) Objects.requireNonNull(iterator.next());
  }

  @Override
  public final void R() {
    this.L = true;
    this.state = 3;
    Iterator<LifecycleCallback> iterator = this.callbacks.values().iterator();
    while (iterator.hasNext()) (iterator.next()).onResume();
  }

  @Override
  public final void S(Bundle bundle) {
    // Nothing is saved when no bundle is given; otherwise each handler writes into a fresh bundle
    // stored under its key.
    if (bundle == null) {
      return;
    }
    Iterator iterator = this.callbacks.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry entry = (Map.Entry) iterator.next();
      Bundle bundle2 = new Bundle();
      ((LifecycleCallback) entry.getValue()).onSaveInstanceState(bundle2);
      bundle.putBundle((String) entry.getKey(), bundle2);
    }
  }

  @Override
  public final void T() {
    this.L = true;
    this.state = 2;
    Iterator<LifecycleCallback> iterator = this.callbacks.values().iterator();
    while (iterator.hasNext()) (iterator.next()).onStart();
  }

  @Override
  public final void U() {
    this.L = true;
    this.state = 4;
    Iterator<LifecycleCallback> iterator = this.callbacks.values().iterator();
    while (iterator.hasNext()) (iterator.next()).onStop();
  }

  @Override
  public final void addCallback(String key, LifecycleCallback lifecycleCallback) {
    // A duplicate key throws IllegalArgumentException and leaves the existing handler registered.
    if (this.callbacks.containsKey(key)) {
      throw new IllegalArgumentException(MessageFormatter.concat("", "", new StringBuilder(), key, "", ""));
    }
    this.callbacks.put(key, lifecycleCallback);
    // Once K has run, a ConnectionRunnable with code 3 is posted to the main looper. Its arguments
    // are ordered differently from the code 2 call in LifecycleFragment2.
    if (this.state > 0) {
      new MainLooperHandler(Looper.getMainLooper()).post(new ConnectionRunnable(null, this, lifecycleCallback, key, 3));
    }
  }

  @Override
  public final <T extends LifecycleCallback> T getCallback(String key, Class<T> clazz) {
    return clazz.cast(this.callbacks.get(key));
  }

  @Override
  public final void i(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
    super.i(prefix, fileDescriptor, printWriter, args);
    Iterator<LifecycleCallback> iterator = this.callbacks.values().iterator();
    while (iterator.hasNext()) Objects.requireNonNull(iterator.next());
  }
}
