/*
 * Tries to resolve one connection failure through a ResolutionFragment and does nothing while the
 * fragment is not resolving. It takes the first path that fits. First, it launches the failure's
 * own resolution intent. Next, it shows the availability helper's error dialog when that helper
 * has a resolution intent for the code. For code 18, it shows an indeterminate progress dialog and
 * registers a broadcast receiver. Otherwise, it reports the failure to the manager through
 * onResolutionResult.
 */
package app.connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ProgressBar;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import app.availability.PlayServicesAvailability;
import app.availability.PlayServicesUtil;
import app.service.remote.Checks;
import app.service.remote.ErrorMessages;
import app.util.XorStrings;

import java.util.Objects;

public final class ResolutionRunnable implements Runnable {
    public final ResolutionFragment lifecycle;

    public final ConnectionResultHolder result;

    public ResolutionRunnable(ResolutionFragment lifecycle, ConnectionResultHolder result) {
        this.lifecycle = lifecycle;
        this.result = result;
    }

    @Override
    public final void run() {
        // Checked when the runnable runs, so work queued before onStop does nothing.
        if (!this.lifecycle.resolving) {
            return;
        }

        ConnectionResult connectionResult = this.result.result;
        if (connectionResult.hasResolution()) {
            LifecycleCallback callback = this.lifecycle;
            LifecycleFragment fragment = callback.lifecycleFragment;
            Activity activity = callback.getActivity();
            PendingIntent resolution = connectionResult.resolution;
            Checks.checkNotNull(resolution);
            PendingIntent pendingIntent = resolution;
            int requestCode = this.result.requestCode;
            // startActivityForResult always uses code 1; the failure's own request code travels
            // inside the intent.
            Intent intent = GoogleApiActivity.newIntent(activity, pendingIntent, requestCode, false);
            fragment.startActivityForResult(intent, 1);
            return;
        }

        // Asks the availability helper whether the error code has a resolution intent, which
        // decides whether a dialog is worth showing.
        if (this.lifecycle.apiAvailability.getErrorResolutionIntent(this.lifecycle.getActivity(), connectionResult.errorCode, null) != null) {
            PlayServicesAvailability availability = this.lifecycle.apiAvailability;
            Activity activity = this.lifecycle.getActivity();
            ResolutionFragment fragment = this.lifecycle;
            int errorCode = connectionResult.errorCode;
            // The fragment is passed along, and it implements OnCancelListener.
            availability.showErrorDialogForCallback(activity, fragment.lifecycleFragment, errorCode, fragment);
            return;
        }

        // Error code 18 gets neither a resolution nor a dialog of its own, so the code waits with
        // a progress dialog and a receiver.
        if (connectionResult.errorCode == 18) {
            PlayServicesAvailability availability = this.lifecycle.apiAvailability;
            Activity activity = this.lifecycle.getActivity();
            ResolutionFragment fragment = this.lifecycle;
            Objects.requireNonNull(availability);

            ProgressBar progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleLarge);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setView(progressBar);
            builder.setMessage(ErrorMessages.getErrorMessage(activity, 18));
            builder.setPositiveButton("", null);
            AlertDialog dialog = builder.create();

            availability.showDialogFragment(activity, dialog, XorStrings.decodeXor("", ""), fragment);
            PlayServicesAvailability receiverAvailability = this.lifecycle.apiAvailability;
            Context applicationContext = this.lifecycle.getActivity().getApplicationContext();
            // Ties this runnable to the dialog so dismissDialog can both stop the resolution and
            // close the dialog.
            ProgressDialogCleanup cleanup = new ProgressDialogCleanup(this, dialog);
            Objects.requireNonNull(receiverAvailability);
            IntentFilter filter = new IntentFilter(XorStrings.decodeXor("", ""));
            filter.addDataScheme(XorStrings.decodeXor("", ""));
            ConnectivityReceiver receiver = new ConnectivityReceiver(cleanup);
            applicationContext.registerReceiver(receiver, filter);
            // Set after registering so the receiver keeps the context it was registered on.
            receiver.context = applicationContext;
            // If the package is not enabled, there is nothing to wait for: the dialog is
            // dismissed, the resolution stopped and the receiver removed at once.
            if (!PlayServicesUtil.isPackageEnabled(applicationContext, PlayServicesAvailability.logTag)) {
                cleanup.dismissDialog();
                receiver.unregister();
            }
            return;
        }

        // Fallback when no path applies: the failure goes to the manager unresolved.
        this.lifecycle.onResolutionResult(connectionResult, this.result.requestCode);
    }
}
