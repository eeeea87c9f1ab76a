/*
 * Connection-failure listener for one client, identified by apiKey within a GoogleApiManager.
 * onFailure only posts a FailureHandler to the manager's handler, which later reads this object's
 * client, manager, scopes and connected fields. reportFailure instead handles a failure directly,
 * without posting.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import api.core.Api;
import app.service.remote.AccountService;
import app.service.remote.Checks;
import app.service.remote.ClientCallbacks;
import app.util.XorStrings;

import java.util.Set;

public final class ConnectionListener implements ClientCallbacks.OnConnectionFailedListener, ExpiryPolicyQuad {
  public final GoogleApiManager apiManager;

  @Override
  public final void onFailure(ConnectionResult connectionResult) {
    this.apiManager.handler.post(new FailureHandler(this, connectionResult));
  }

  /**
   * Does nothing when the manager has no handler for this key. Otherwise it sets a message on the
   * client through setPackageName and passes the result to handleFailure with a null second
   * argument.
   */
  public final void reportFailure(ConnectionResult connectionResult) {
    ClientConnectionHandler clientConnectionHandler = this.apiManager.clientsByKey.get(this.apiKey);
    if (clientConnectionHandler != null) {
      Checks.checkLooper(clientConnectionHandler.manager.handler);
      Api.Client client = clientConnectionHandler.client;
      String name = client.getClass().getName();
      String valueOf = String.valueOf(connectionResult);
      // The capacity is only a starting size: for a 30-character class name and a 40-character
      // result it is 30 + 25 + 40 = 95, and the builder grows if the decoded parts need more.
      client.setPackageName(new StringBuilder(((name.length() + 25) + valueOf.length())).append(XorStrings.decodeXor("", "")).append(name).append(XorStrings.decodeXor("", "")).append(valueOf).toString());
      clientConnectionHandler.handleFailure(connectionResult, null);
    }
  }
  public final Api.Client client;
    public final ApiKey<?> apiKey;
    public AccountService manager;
  public Set<Scope> scopes;
  public boolean connected;

  public ConnectionListener(GoogleApiManager googleApiManager, Api.Client client, ApiKey<?> apiKey) {
    this.apiManager = googleApiManager;
    this.manager = null;
    this.scopes = null;
    this.connected = false;
    this.client = client;
    this.apiKey = apiKey;
  }
}
