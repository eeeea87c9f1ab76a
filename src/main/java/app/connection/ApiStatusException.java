/*
 * Apis subclass whose constructor decodes a string and discards it.
 */
package app.connection;

import api.core.Apis;
import app.util.XorStrings;

public class ApiStatusException extends Apis {
  public ApiStatusException() {
    XorStrings.decodeXor("", "");
  }
}
