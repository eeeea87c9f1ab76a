package signin;

import api.core.Api;

/** The client of the services app's sign-in service. */
public interface SignInClient extends Api.Client {
}
