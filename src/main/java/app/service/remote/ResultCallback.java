/*
 * ListenerTask that turns a status code and optional extras into a ConnectionResult and passes it
 * to onResult. Before calling onResult it moves the client to state 1. Status 0 reports
 * ConnectionResult code 8 unless isCancelled is true. Any other status is reported as is, with a
 * PendingIntent taken from the extras when present.
 */
package app.service.remote;

import android.app.PendingIntent;
import android.os.Bundle;

import app.util.XorStrings;

import com.google.android.gms.common.ConnectionResult;

public abstract class ResultCallback extends ListenerTask {

    public final int statusCode;
    public final Bundle extras;
    public final ClientCallbacks client;

    public ResultCallback(ClientCallbacks client, int statusCode, Bundle bundle) {
        super(client, true);
        this.client = client;
        this.statusCode = statusCode;
        this.extras = bundle;
    }

    @Override
    public final void deliver(Object obj) {
        PendingIntent pendingIntent = null;
        if (this.statusCode == 0) {
            // Only status 0 checks isCancelled. A cancelled task returns without touching client
            // state.
            if (isCancelled()) {
                return;
            }
            this.client.updateState(1, null);
            // For example, statusCode 0 that is not cancelled yields ConnectionResult(8, null).
            onResult(new ConnectionResult(8, null));
            return;
        }
        this.client.updateState(1, null);
        Bundle bundle = this.extras;
        // With null extras the PendingIntent stays null, so the result carries no resolution.
        if (bundle != null) {
            pendingIntent = (PendingIntent) bundle.getParcelable(XorStrings.decodeXor("", ""));
        }
        onResult(new ConnectionResult(this.statusCode, pendingIntent));
    }

    @Override
    public final void fail() {
    }

    public abstract void onResult(ConnectionResult connectionResult);

    public abstract boolean isCancelled();

}
