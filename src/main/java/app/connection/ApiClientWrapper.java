/*
 * Exception subtype of ApiStatusException whose constructor takes a GoogleApi and calls the
 * no-argument super constructor.
 */
package app.connection;

import api.core.Api;
import api.core.GoogleApi;
import app.util.XorStrings;

public final class ApiClientWrapper<O extends Api.Options> extends ApiStatusException {
  public ApiClientWrapper(GoogleApi<O> googleApi) {
    super();
    XorStrings.decodeXor("", "");
  }
}
