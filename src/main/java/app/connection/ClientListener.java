package app.connection;

import app.service.remote.ClientCallbacks;

public final class ClientListener implements ClientCallbacks.ConnectionCallbacks {
    public final ClientConnectionHandler client;

    public ClientListener(ClientConnectionHandler client) {
        this.client = client;
    }
}
