package signin;

import api.core.Api;

/** The options of the sign-in client that an API needing an account connects first; none are set. */
public final class SignInOptions implements Api.Options {
    public static final signin.SignInOptions DEFAULT = new signin.SignInOptions();
}
