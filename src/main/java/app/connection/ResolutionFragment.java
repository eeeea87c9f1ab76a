package app.connection;

import android.content.DialogInterface;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import app.availability.PlayServicesAvailability;

import java.util.concurrent.atomic.AtomicReference;

public abstract class ResolutionFragment extends LifecycleCallback implements DialogInterface.OnCancelListener {
    public AtomicReference<ConnectionResultHolder> pendingResult;
    public PlayServicesAvailability apiAvailability;
    public Handler handler;

    public volatile boolean resolving;

    public final void onResolutionResult(ConnectionResult result, int requestCode) {
        throw null;
    }

    public final void stopResolution() {
        throw null;
    }

    protected ResolutionFragment(LifecycleFragment fragment) {
        super(fragment);
    }
}
