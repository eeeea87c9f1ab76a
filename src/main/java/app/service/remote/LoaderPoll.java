package app.service.remote;

import com.google.android.gms.common.ConnectionResult;

import app.connection.ConnectionFailureListener;

/** Hands a client's connection failure to the listener of the API's connection handler. */
public final class LoaderPoll implements ClientCallbacks.ConnectionFailedListener {
    public final ConnectionFailureListener listener;

    public LoaderPoll(ConnectionFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        listener.onConnectionFailed(result);
    }
}
