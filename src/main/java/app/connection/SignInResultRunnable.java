/*
 * Handles one sign-in reply on the handler thread. The outer result and then the inner response
 * result must both succeed. A success with an account accessor and scopes stores both on the
 * ConnectionListener, and asks the client for its remote service at once if the listener is
 * already connected. Any failure is reported to the listener: a missing accessor or scopes becomes
 * ConnectionResult code 4. Every path then disconnects the sign-in client.
 */
package app.connection;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;

import java.util.Objects;
import java.util.Set;

import app.service.remote.AccountService;
import app.service.remote.ClientCallbacks;
import app.service.remote.Checks;
import app.service.remote.SignInResponse;
import app.util.XorStrings;
import signin.internal.SignInResult;

public final class SignInResultRunnable implements Runnable {
    public final SignInCallbacks signInClient;
    public final SignInResult response;

    @Override
    public final void run() {
        SignInCallbacks callbacks = this.signInClient;
        SignInResult response = this.response;
        ConnectionResult result = response.connectionResult;
        if (result.isSuccess()) {
            SignInResponse signInResponse = response.response;
            // A successful outer result must carry a response; its own connectionResult then
            // decides the outcome.
            Checks.checkNotNull(signInResponse);
            result = signInResponse.connectionResult;
            if (result.isSuccess()) {
                ExpiryPolicyQuad resultCallbacks = callbacks.resultCallbacks;
                AccountService accountService = signInResponse.getAccountAccessor();
                Set<Scope> scopes = callbacks.requestedScopes;
                ConnectionListener listener = (ConnectionListener) resultCallbacks;
                Objects.requireNonNull(listener);
                if (accountService != null && scopes != null) {
                    listener.manager = accountService;
                    listener.scopes = scopes;
                    // If the listener is not yet connected, the stored accessor and scopes wait on
                    // the listener until connection.
                    if (listener.connected) {
                        listener.client.getRemoteService(accountService, scopes);
                    }
                } else {
                    Exception e = new Exception();
                    Log.wtf(XorStrings.decodeXor("", ""),
                            XorStrings.decodeXor("", ""),
                            e);
                    // Code 4 is ConnectionResult.SIGN_IN_REQUIRED; reported when the response
                    // lacks an account accessor or scopes.
                    listener.reportFailure(new ConnectionResult(4));
                }
            } else {
                // An inner failure is logged with its text and stack, then reported to the
                // listener unchanged.
                String resultText = String.valueOf(result);
                Exception e = new Exception();
                Log.wtf(XorStrings.decodeXor("", ""),
                        XorStrings.decodeXor("", "")
                        .concat(resultText), e);
                ((ConnectionListener) callbacks.resultCallbacks).reportFailure(result);
            }
        } else {
            ((ConnectionListener) callbacks.resultCallbacks).reportFailure(result);
        }
        ((ClientCallbacks) callbacks.signInClient).disconnect();
    }

    public SignInResultRunnable(SignInCallbacks callbacks, SignInResult response) {
        signInClient = callbacks;
        this.response = response;
    }
}
