/*
 * Runs the sign-in step of a connection. When its sign-in client connects, it builds an
 * AccountRequest from the client's account (or a default account), the stored signed-in account
 * when the account name matches a fixed value, and the client's session id. It sends this request
 * to the remote sign-in service with itself as the callback. Replies come back through
 * onSignInComplete and are posted to the handler as a SignInResultRunnable. Connection failures go
 * to resultCallbacks as a ConnectionListener, and a suspension disconnects the sign-in client.
 */
package app.connection;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Objects;
import java.util.Set;

import api.core.Api;
import api.core.Apis;
import app.service.remote.AccountRequest;
import app.service.remote.ClientCallbacks;
import app.service.remote.Checks;
import app.service.remote.ClientSettings;
import app.util.XorStrings;
import signin.SignInClient;
import signin.SignInClients;
import signin.SignInOptions;
import signin.internal.SignInAdapter;
import signin.internal.SignInClientImpl;
import signin.internal.SignInRequest;
import signin.internal.SignInResult;
import signin.internal.SignInService;
import signin.store.SignInStore;

public final class SignInCallbacks extends SignInAdapter implements Apis.ConnectionFailedListener, Apis.ConnectionCallbacks {
    /**
     * Client builder shared by every instance; the constructor always stores it in signInFactory.
     */
    public static final Api.ClientBuilder<? extends SignInClient, SignInOptions> defaultSignInFactory = SignInClients.CLIENT_BUILDER;
    /**
     * Not assigned in this class. It must be set before onConnected, which fails on null.
     */
    public SignInClient signInClient;
    /**
     * Receives results and failures; every use casts it to ConnectionListener.
     */
    public ExpiryPolicyQuad resultCallbacks;
    public final Context context;
    public final Handler handler;
    public final ClientSettings clientSettings;
    /**
     * Taken from clientSettings; SignInResultRunnable hands these scopes to the listener after a
     * successful sign-in.
     */
    public final Set<Scope> requestedScopes;
    public final Api.ClientBuilder<? extends SignInClient, SignInOptions> signInFactory;

    public SignInCallbacks(Context context, Handler handler, ClientSettings clientSettings) {
        super();
        Api.ClientBuilder factory = SignInCallbacks.defaultSignInFactory;
        this.context = context;
        this.handler = handler;
        XorStrings.decodeXor("", "");
        this.clientSettings = clientSettings;
        requestedScopes = clientSettings.scopes;
        signInFactory = factory;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        SignInClientImpl client = (SignInClientImpl) this.signInClient;
        Objects.requireNonNull(client);
        XorStrings.decodeXor("", "");
        try {
            // With no account in the client's settings, a default Account is built from fixed name
            // and type strings.
            Account account = client.clientSettings.account;
            if (account == null) {
                String accountName = XorStrings.decodeXor("", "");
                String accountType = XorStrings.decodeXor("", "");
                account = new Account(accountName, accountType);
            }
            // The stored signed-in account is attached only when the account name equals the fixed
            // value; otherwise the request carries null.
            GoogleSignInAccount signInAccount = XorStrings.decodeXor("", "").equals(account.name)
                    ? SignInStore.getInstance(client.context).getSignedInAccount() : null;
            Integer sessionId = client.sessionId;
            // The session id must already be set on the client; a null id stops the request here.
            Checks.checkNotNull(sessionId);
            int sessionIdValue = sessionId;
            AccountRequest request = new AccountRequest(account, sessionIdValue, signInAccount);
            ((SignInService) client.getRemoteService()).sendRequest(new SignInRequest(1, request), this);
        } catch (RemoteException e) {
            Log.w(XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""));
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                // A failed remote call becomes a SignInResult with ConnectionResult code 8. It is
                // posted like a real reply, so it is reported through the same path as one.
                ConnectionResult result = new ConnectionResult(8, null);
                SignInResult signInResult = new SignInResult(1, result, null);
                handler.post(new SignInResultRunnable(this, signInResult));
            } catch (RemoteException e1) {
                Log.wtf(XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("",
                        ""), e);
            }
        }
    }

    /** The sign-in service answered: the result is handled on the helper's thread. */
    @Override
    public final void onSignInComplete(SignInResult result) {
        // Posting moves the result from the service callback thread onto this object's handler.
        handler.post(new SignInResultRunnable(this, result));
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        ((ConnectionListener) resultCallbacks).reportFailure(result);
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        ((ClientCallbacks) signInClient).disconnect();
    }
}
