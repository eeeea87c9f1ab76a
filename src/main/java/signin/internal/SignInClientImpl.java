package signin.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailureListener;
import app.service.remote.ClientSettings;
import app.service.remote.ConnectionClient;
import signin.SignInClient;

/**
 * The sign-in client. The sign-in service's names and wire format belong to the services app and
 * are not in this tree, so the client takes the service only from a binder in this process.
 */
public final class SignInClientImpl extends ConnectionClient<SignInService> implements SignInClient {
    public final ClientSettings clientSettings;
    public final Integer sessionId;

    public SignInClientImpl(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks callbacks, ConnectionFailureListener failureListener) {
        super(context, looper, 0, clientSettings, callbacks, failureListener);
        this.clientSettings = clientSettings;
        this.sessionId = clientSettings.sessionId;
    }

    @Override
    public String getServiceDescriptor() {
        return "";
    }

    @Override
    public String getServiceAction() {
        return "";
    }

    @Override
    public SignInService createServiceInterface(IBinder binder) {
        IInterface local = binder.queryLocalInterface(getServiceDescriptor());
        return local instanceof SignInService ? (SignInService) local : null;
    }
}
