package app.connection;

import app.service.remote.ClientCallbacks;

public final class ClientListener implements ClientCallbacks.DisconnectCallback {
    public final ClientConnectionHandler client;

    public ClientListener(ClientConnectionHandler client) {
        this.client = client;
    }

    /** The client may be dropped: disconnects it on the manager's thread. */
    @Override
    public final void onDisconnected() {
        this.client.manager.handler.post(new ClassNameLogTask(this));
    }
}
