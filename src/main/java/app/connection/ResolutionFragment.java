/*
 * Lifecycle callback base that holds the failure being resolved, the availability helper, a
 * handler and the manager. A resolution ends one of two ways. onResolutionResult clears the
 * pending result and passes the failure and request code to the manager's handleConnectionFailure.
 * stopResolution clears it and sends message 3 to the manager's handler.
 */
package app.connection;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import app.availability.PlayServicesAvailability;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResolutionFragment extends LifecycleCallback implements DialogInterface.OnCancelListener {
    public AtomicReference<ConnectionResultHolder> pendingResult;
    public PlayServicesAvailability apiAvailability;
    public Handler handler;
    public GoogleApiManager manager;

    /**
     * volatile so a change made in onStart or onStop is seen by ResolutionRunnable on whatever
     * thread runs it.
     */
    public volatile boolean resolving;

    public final void onResolutionResult(ConnectionResult result, int requestCode) {
        // Clearing it first makes a later onActivityResult find no holder and return.
        this.pendingResult.set(null);
        this.manager.handleConnectionFailure(result, requestCode);
    }

    public final void stopResolution() {
        this.pendingResult.set(null);
        this.manager.handler.sendMessage(this.manager.handler.obtainMessage(3));
    }

    /** The resolution started from this fragment came back: reconnect if it resolved, else fail as cancelled. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ConnectionResultHolder holder = this.pendingResult.get();
        // A result with no pending resolution is not for this fragment and is ignored.
        if (holder == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            stopResolution();
        } else {
            onResolutionResult(new ConnectionResult(13, null), holder.requestCode);
        }
    }

    protected ResolutionFragment(LifecycleFragment fragment) {
        super(fragment);
    }
}
