/*
 * Base class for a remote-service client. It builds its ClientCallbacks with the shared
 * ConnectionManager, an availability checker and wrapped connection and failure listeners. It
 * takes the account and allScopes from ClientSettings. getRequestedScopes always returns those
 * scopes, while getScopes returns them only when requiresAccount is true.
 */
package app.service.remote;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import api.core.Api;

import app.availability.PlayServicesAvailability;
import app.connection.ConnectionCallbacks;
import app.connection.ConnectionFailureListener;
import app.util.XorStrings;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class ConnectionClient<T extends IInterface> extends ClientCallbacks<T> implements Api.Client {

	public final Account account;
	public final Set<Scope> scopes;

	public ConnectionClient(Context context, Looper looper, int i, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, ConnectionFailureListener onConnectionFailedListener) {
		// Both listeners go through Checks.checkNotNull before being wrapped, and the calling
		// package comes from the settings.
		super(context, looper, ConnectionManager.getInstance(context), PlayServicesAvailability.INSTANCE2, i, new LoaderStatus((ConnectionCallbacks)Checks.checkNotNull(connectionCallbacks)), new LoaderPoll((ConnectionFailureListener)Checks.checkNotNull(onConnectionFailedListener)), clientSettings.callingPackage);

		this.account = clientSettings.account;

		Set<Scope> z = clientSettings.allScopes;
		Iterator<Scope> iterator = z.iterator();
		while (iterator.hasNext()) {
			if (!z.contains(iterator.next())) {
				throw new IllegalStateException(XorStrings.decodeXor("", ""));
			}
		}
		this.scopes = z;
	}

	@Override
	public Set<Scope> getScopes() {
		// When requiresAccount is false this returns an empty set, even if scopes were requested.
		return requiresAccount() ? this.scopes : Collections.emptySet();
	}

	@Override
	public final Account getAccount() {
		return this.account;
	}

	@Override
	public final Executor getExecutor() {
		// This client supplies no executor, so callers get null.
		return null;
	}

	@Override
	public final Set<Scope> getRequestedScopes() {
		return this.scopes;
	}
}
