package app.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

import api.core.Api;
import app.availability.Feature;
import app.service.remote.AccountService;
import app.service.remote.ClientCallbacks;
import app.service.remote.Checks;

/**
 * Placeholder Api.Client that also acts as a ServiceConnection. It reports no available features,
 * no scopes and no service action, needs neither an account nor Play services, and has a minimum
 * APK version of 0. connect and getRemoteService do nothing.
 */
public final class StubConnectionClient implements Api.Client, ServiceConnection {
    @Override
    public final boolean isConnected() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final boolean isConnecting() {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void setPackageName(String packageName) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final void disconnect(ClientCallbacks.DisconnectCallback callback) {
        Thread.currentThread();
        throw null;
    }

    @Override
    public final Feature[] getAvailableFeatures() {
        // A new empty array on each call, so feature checks against this client never find a
        // feature.
        return new Feature[0];
    }

    @Override
    public final String getPackageName() {
        Checks.checkNotNull(null);
        throw null;
    }

    @Override
    public final String getServiceAction() {
        // Returns null rather than an action string.
        return null;
    }

    @Override
    public final Set<Scope> getScopes() {
        // Immutable empty set, so this client requests no scopes.
        return Collections.emptySet();
    }

    @Override
    public final boolean requiresAccount() {
        return false;
    }

    @Override
    public final void connect(ClientCallbacks.OnConnectionFailedListener callbacks) {}

    @Override
    public final boolean requiresGooglePlayServices() {
        return false;
    }

    @Override
    public final int getMinApkVersion() {
        // Zero, so any installed Play services version meets this client's minimum.
        return 0;
    }

    @Override
    public final void getRemoteService(AccountService accountService, Set<Scope> scopes) {}

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        throw null;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        throw null;
    }
}
