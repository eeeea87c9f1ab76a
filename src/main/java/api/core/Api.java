/*
 * Describes one remote API: its name and the builder that creates its client, with type O naming
 * the options callers supply. Client lists what a client must answer, from connection state and
 * package name to scopes, features and service action. Options has two sub-interfaces carrying a
 * sign-in account or a plain account, which GoogleApi reads when it builds client settings.
 * Clients are created through ClientBuilder.buildClient.
 */
package api.core;

import app.util.XorStrings;
import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

import app.availability.Feature;
import app.connection.ConnectionFailureListener;
import app.connection.ConnectionCallbacks;
import app.service.remote.AccountService;
import app.service.remote.ClientCallbacks;
import app.service.remote.ClientSettings;

public final class Api<O extends Api.Options> {

    public final String name;
    /**
     * The builder's client type is a wildcard here, so the client type fixed by the constructor is
     * not part of Api's own type.
     */
    public final ClientBuilder<?, O> clientBuilder;

    public interface Client extends ClientBase {
        void connect(ClientCallbacks.OnConnectionFailedListener callbacks);

        boolean isConnected();

        void disconnect(ClientCallbacks.DisconnectCallback callback);

        boolean isConnecting();

        String getPackageName();

        void getRemoteService(AccountService accountService, Set<Scope> set);

        int getMinApkVersion();

        boolean requiresAccount();

        Set<Scope> getScopes();

        Feature[] getAvailableFeatures();

        String getServiceAction();

        boolean requiresGooglePlayServices();

        void setPackageName(String str);

    }

    public interface ClientBase {
    }

    public static final class ClientKey<C extends Client> extends ClientKeyBase<C> {
    }

    public static class ClientKeyBase<C extends ClientBase> {
    }

    public interface Options {

        interface SignInOptions extends Options {
            GoogleSignInAccount getGoogleSignInAccount();
        }

        interface AccountOptions extends Options {
            Account getAccount();
        }
    }

    public abstract static class BuilderBase<T extends ClientBase, O> {
    }

    public abstract static class ClientBuilder<T extends Client, O> extends BuilderBase<T, O> {

        /**
         * Accepts the deprecated Apis listener types; because those extend
         * ConnectionFailureListener and ConnectionCallbacks, they pass unchanged to buildClient.
         */
        @Deprecated
        public T createClient(Context context, Looper looper, ClientSettings clientSettings, O o, Apis.ConnectionFailedListener connectionFailedListener, Apis.ConnectionCallbacks connectionCallbacks) {
            return buildClient(context, looper, clientSettings, o, connectionFailedListener, connectionCallbacks);
        }

        /**
         * The base version throws UnsupportedOperationException, so a concrete builder must
         * override it or every client creation, including through createClient, fails.
         */
        public T buildClient(Context context, Looper looper, ClientSettings clientSettings, O o, ConnectionFailureListener connectionFailureListener, ConnectionCallbacks connectionCallbacks) {
            throw new UnsupportedOperationException(XorStrings.decodeXor("", ""));
        }
    }

    /**
     * The key ties C to the builder's client type at compile time; only the name and the builder
     * are stored.
     */
    public <C extends Client> Api(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        XorStrings.decodeXor("", "");
        XorStrings.decodeXor("", "");
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

}
