/*
 * Settings for a client connection: an optional account, requested scopes, api key, calling
 * package and sign-in options, plus a mutable sessionId. allScopes is a fixed copy of the scopes
 * combined with the scopes of optional settings. Builder fills in defaults for everything it does
 * not hold.
 */
package app.service.remote;

import android.accounts.Account;
import android.view.View;

import signin.SignInOptions;
import androidx.collection.ArraySet;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

public final class ClientSettings {
	@Nullable
	public final Account account;
	public final Set<Scope> scopes;
	public final String apiKey;
	public final String callingPackage;
	public final SignInOptions clientCallbacks;

	public Integer sessionId;
	public final Set<Scope> allScopes;

	public ClientSettings(@Nullable Account account, Set scopes, Map map, int gravityForPopups, @Nullable View view, String apiKey, String callingPackage, @Nullable SignInOptions clientCallbacks) {
		this.account = account;
		// A null set becomes the empty set. Otherwise the caller's set is wrapped rather than
		// copied, so later changes the caller makes still show through scopes.
		this.scopes = scopes == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(scopes);
		this.apiKey = apiKey;
		this.callingPackage = callingPackage;
		this.clientCallbacks = clientCallbacks;
		// allScopes starts from its own copy, so it stays fixed even if the caller's set changes
		// later.
		Set<Scope> set = new HashSet(this.scopes);
		// the map argument is ignored; the optional settings are always empty
		Map<Object, Event> map2 = Collections.emptyMap();
		Collection<Event> collection = map2.values();
		for (Event x : collection) {
			Objects.requireNonNull(x);
			set.addAll(null);
		}
		this.allScopes = Collections.unmodifiableSet(set);
	}

	public final static class Builder {
		public String callingPackage;
		public String packageName;
		public ArraySet<Scope> scopes;

		@Nullable
		public Account account;

		public final ClientSettings build() {
			// The builder's packageName becomes the apiKey argument. It passes no map, gravity 0,
			// no view and SignInOptions.DEFAULT. A null scopes field gives empty scopes.
			return new ClientSettings(this.account, this.scopes, null, 0, null, this.packageName, this.callingPackage, SignInOptions.DEFAULT);
		}
	}

}
