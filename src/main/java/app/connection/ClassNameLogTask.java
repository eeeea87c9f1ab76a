/*
 * Posted by ClientListener.onDisconnected; when run, it sets the client's package name to its
 * class name plus a decoded suffix.
 */
package app.connection;

import api.core.Api;
import app.util.XorStrings;

public final class ClassNameLogTask implements Runnable {
    public final ClientListener owner;

    public ClassNameLogTask(ClientListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Api.Client client = this.owner.client.client;
        client.setPackageName(client.getClass().getName().concat(XorStrings.decodeXor("", "")));
    }
}
