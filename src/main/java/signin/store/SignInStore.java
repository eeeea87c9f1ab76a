package signin.store;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** The account signed in on this app. Signing in goes through the services app, which nothing here does, so it holds none. */
public final class SignInStore {
    public static final SignInStore INSTANCE = new SignInStore();
    public GoogleSignInAccount account;

    public static SignInStore getInstance(Context context) {
        return INSTANCE;
    }

    public GoogleSignInAccount getSignedInAccount() {
        return account;
    }
}
