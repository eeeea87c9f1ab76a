package signin.internal;

import app.service.remote.AccountRequest;

/** A request to the sign-in service for an account. */
public final class SignInRequest {
    public final int version;
    public final AccountRequest request;

    public SignInRequest(int version, AccountRequest request) {
        this.version = version;
        this.request = request;
    }
}
