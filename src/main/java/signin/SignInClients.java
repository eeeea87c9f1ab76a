/*
 * Holds one shared Api.ClientBuilder whose buildClient turns the framework's connection arguments
 * into a SignInClientImpl. The SignInOptions argument is not passed on, since SignInOptions
 * carries no fields.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import api.core.Api;
import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailureListener;
import app.service.remote.ClientSettings;
import signin.internal.SignInClientImpl;

/** Builds the sign-in client. */
public final class SignInClients {
    public static final Api.ClientBuilder<SignInClientImpl, SignInOptions> CLIENT_BUILDER = new Api.ClientBuilder<SignInClientImpl, SignInOptions>() {
        @Override
        public SignInClientImpl buildClient(Context context, Looper looper, ClientSettings clientSettings, SignInOptions options, ConnectionFailureListener failureListener, ConnectionCallbacks callbacks) {
            // The constructor takes callbacks before failureListener, the reverse of buildClient's
            // parameter order, so the two are swapped here.
            return new SignInClientImpl(context, looper, clientSettings, callbacks, failureListener);
        }
    };
}
