/*
 * Resolution fragment bound to one activity that resolves connection failures for a set of APIs.
 * attach finds the helper stored in the activity's lifecycle fragment under TAG or creates one,
 * adds the API key and registers it with the manager. onStart and onStop switch resolving on and
 * off and register or unregister with the manager, so resolutions run only while the activity is
 * started. A cancelled dialog reports a failure with code 13.
 */
package app.connection;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArraySet;
import app.analytics.MainLooperHandler;
import app.availability.PlayServicesAvailability;

public final class ErrorDialogHelper extends ResolutionFragment {
  /**
   * Key under which the helper is stored in, and read back from, the lifecycle fragment.
   */
  public static final String TAG = ErrorDialogHelper.class.getName();
  /** The APIs whose connection failures it resolves. */
  public final Set<ApiKey<?>> apiKeys = new ArraySet<>();

  public ErrorDialogHelper(LifecycleFragment fragment, GoogleApiManager manager, PlayServicesAvailability availability) {
    super(fragment);
    this.manager = manager;
    this.apiAvailability = availability;
    this.pendingResult = new AtomicReference<>(null);
    this.handler = new MainLooperHandler(Looper.getMainLooper());
    // Registering with the fragment is what lets a later attach find this helper by TAG.
    fragment.addCallback(TAG, this);
  }

  /** Resolves the connection failures of the API's calls in the activity while it is started. */
  public static void attach(Activity activity, GoogleApiManager manager, ApiKey<?> key) {
    LifecycleFragment fragment = LifecycleCallback.getFragment(activity);
    ErrorDialogHelper helper = fragment.getCallback(TAG, ErrorDialogHelper.class);
    // Only the first attach for an activity creates a helper; later ones add their key to it.
    if (helper == null) {
      helper = new ErrorDialogHelper(fragment, manager, PlayServicesAvailability.INSTANCE2);
    }
    helper.apiKeys.add(key);
    manager.register(helper);
  }

  @Override
  public void onStart() {
    this.resolving = true;
    this.manager.register(this);
  }

  @Override
  public void onStop() {
    this.resolving = false;
    this.manager.unregister(this);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    ConnectionResultHolder holder = this.pendingResult.get();
    // Code 13 is the same result onActivityResult reports for a non-OK return; with no pending
    // result the request code is -1.
    onResolutionResult(new ConnectionResult(13, null), holder == null ? -1 : holder.requestCode);
  }
}
