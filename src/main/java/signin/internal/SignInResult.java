package signin.internal;

import com.google.android.gms.common.ConnectionResult;

import app.service.remote.SignInResponse;

/** The sign-in service's answer: how it went and, on success, the response with the account accessor. */
public final class SignInResult {
    public final int version;
    public final ConnectionResult connectionResult;
    public final SignInResponse response;

    public SignInResult(int version, ConnectionResult connectionResult, SignInResponse response) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.response = response;
    }
}
