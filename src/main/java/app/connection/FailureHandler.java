/*
 * Runnable that ConnectionListener posts to apply a connection result. On success it marks the
 * listener connected and requests the client's remote service; otherwise it passes the result to
 * the client's handler.
 */
package app.connection;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import app.util.XorStrings;

public final class FailureHandler implements Runnable {
  public final ConnectionListener listener;
  public final ConnectionResult result;

  public FailureHandler(ConnectionListener connectionListener, ConnectionResult connectionResult) {
    this.listener = connectionListener;
    this.result = connectionResult;
  }

  @Override
  public final void run() {
    ClientConnectionHandler clientConnectionHandler = this.listener.apiManager.clientsByKey.get(this.listener.apiKey);
    // If the handler for this key has been removed, the result is dropped.
    if (clientConnectionHandler == null) {
      return;
    }
    ConnectionResult connectionResult;
    if (this.result.isSuccess()) {
      this.listener.connected = true;
      // Clients that need an account request the remote service only once the listener's manager
      // is set, and then use its stored scopes.
      if (this.listener.client.requiresAccount()) {
        if (this.listener.connected) {
          if (this.listener.manager != null) {
            this.listener.client.getRemoteService(this.listener.manager, this.listener.scopes);
          }
        }
        return;
      }
      try {
        this.listener.client.getRemoteService(null, this.listener.client.getScopes());
        return;
      } catch (SecurityException securityException) {
        Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), securityException);
        this.listener.client.setPackageName(XorStrings.decodeXor("", ""));
        connectionResult = new ConnectionResult(10);
        clientConnectionHandler.handleFailure(connectionResult, null);
        return;
      }
    }
    connectionResult = this.result;
    clientConnectionHandler.handleFailure(connectionResult, null);
  }
}
