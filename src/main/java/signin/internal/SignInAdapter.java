package signin.internal;

/** What the sign-in service answers a SignInRequest through. */
public abstract class SignInAdapter {
    public abstract void onSignInComplete(SignInResult result);
}
