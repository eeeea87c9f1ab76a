package app.service.remote;

import android.os.Bundle;

import app.connection.ConnectionCallbacks;

/** Hands a client's connection news to the callbacks of the API's connection handler. */
public final class LoaderStatus implements ClientCallbacks.ConnectionCallback {
    public final ConnectionCallbacks callbacks;

    public LoaderStatus(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onConnected(Bundle hint) {
        callbacks.onConnected(hint);
    }

    @Override
    public void onConnectionSuspended(int cause) {
        callbacks.onConnectionSuspended(cause);
    }
}
