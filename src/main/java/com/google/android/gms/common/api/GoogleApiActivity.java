package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import app.connection.GoogleApiManager;

/**
 * Runs the resolution of a failed connection (a pending intent of the services app) and reports
 * how it went. Started from a lifecycle fragment, it hands the result back to it; started from the
 * manager's error notification, it tells the manager: on success it reconnects the clients
 * (message 3), else the failing client's calls fail as cancelled (code 13).
 */
public class GoogleApiActivity extends Activity {
    public static final String EXTRA_RESOLUTION = "resolution";
    public static final String EXTRA_CLIENT_ID = "failing_client_id";
    public static final String EXTRA_NOTIFY_MANAGER = "notify_manager";
    public static final String STATE_RESOLVING = "resolving";

    public boolean resolving;

    /** The intent that starts the resolution for the client (its id) and whether to tell the manager. */
    public static Intent newIntent(Context context, PendingIntent resolution, int clientId, boolean notifyManager) {
        return new Intent(context, GoogleApiActivity.class)
                .putExtra(EXTRA_RESOLUTION, resolution)
                .putExtra(EXTRA_CLIENT_ID, clientId)
                .putExtra(EXTRA_NOTIFY_MANAGER, notifyManager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            resolving = savedInstanceState.getBoolean(STATE_RESOLVING);
        }
        if (resolving) {
            return;
        }
        PendingIntent resolution = getIntent().getParcelableExtra(EXTRA_RESOLUTION);
        if (resolution == null) {
            finish();
            return;
        }
        try {
            startIntentSenderForResult(resolution.getIntentSender(), 1, null, 0, 0, 0);
            resolving = true;
        } catch (IntentSender.SendIntentException e) {
            report(new ConnectionResult(22, null));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(STATE_RESOLVING, resolving);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            resolving = false;
            if (resultCode == RESULT_OK) {
                report(null);
            } else if (resultCode == RESULT_CANCELED) {
                report(new ConnectionResult(13, null));
            }
            setResult(resultCode, data);
        }
        finish();
    }

    private void report(ConnectionResult failure) {
        if (!getIntent().getBooleanExtra(EXTRA_NOTIFY_MANAGER, false)) {
            return;
        }
        GoogleApiManager manager = GoogleApiManager.getInstance(this);
        if (failure == null) {
            manager.handler.sendMessage(manager.handler.obtainMessage(3));
        } else {
            manager.handleConnectionFailure(failure, getIntent().getIntExtra(EXTRA_CLIENT_ID, -1));
        }
    }
}
