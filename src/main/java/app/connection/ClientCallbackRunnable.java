/*
 * Defers a handleSuspend call: run passes the stored request id to the handler's handleSuspend.
 */
package app.connection;

public final class ClientCallbackRunnable implements Runnable {
    public final ClientConnectionHandler client;
    public final int requestId;

    public ClientCallbackRunnable(ClientConnectionHandler client, int requestId) {
        this.client = client;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        this.client.handleSuspend(this.requestId);
    }
}
