package app.connection;

import android.os.Bundle;

/** Told once a client is connected, and when its connection is suspended. */
public interface ConnectionCallbacks {
    void onConnected(Bundle hint);

    void onConnectionSuspended(int cause);
}
