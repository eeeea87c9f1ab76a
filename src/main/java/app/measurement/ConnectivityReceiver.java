/*
 * Watches one broadcast action, the one matched in onReceive, and pushes connectivity changes to
 * the executor. Other actions are logged as warnings. unregister() tears the receiver down and
 * resets its state.
 */
package app.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.XorStrings;

public final class ConnectivityReceiver extends BroadcastReceiver {
    public final AppMeasurement service;
    public boolean registered;
    public boolean connected;

    public ConnectivityReceiver(AppMeasurement appMeasurement) {
        this.service = appMeasurement;
    }

    /**
     * Must run on the executor thread. It acts only while registered, and clears both flags before
     * unregistering.
     */
    public final void unregister() {
        this.service.requireStarted();
        this.service.getExecutor().checkThread();
        this.service.getExecutor().checkThread();
        if (this.registered) {
            this.service.getLogger().verboseLogger.log(XorStrings.decodeXor("", ""));
            this.registered = false;
            // Resetting connected makes the first connected report after re-registration count as
            // a change.
            this.connected = false;
            Context context = this.service.appConfig.context;
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                this.service.getLogger().errorLogger.logWithValue(XorStrings.decodeXor("", ""), e);
            }
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.service.requireStarted();
        String action = intent.getAction();
        this.service.getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), action);
        if (XorStrings.decodeXor("", "").equals(action)) {
            NetworkConnectivityCheck monitor = this.service.analyticsService;
            AppMeasurement.requireInitialized(monitor);
            boolean isNetworkConnected = monitor.isNetworkConnected();
            // A task is posted only when the state flips, so repeated broadcasts with the same
            // state do nothing.
            if (this.connected != isNetworkConnected) {
                this.connected = isNetworkConnected;
                this.service.getExecutor().execute(new StateUpdateTask(this, isNetworkConnected, 0));
                return;
            }
            return;
        }
        this.service.getLogger().warnLogger.logWithValue(XorStrings.decodeXor("", ""), action);
    }
}
