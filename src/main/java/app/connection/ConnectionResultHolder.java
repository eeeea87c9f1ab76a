/*
 * Pairs a connection failure result, checked non-null, with the request code it was raised for.
 */
package app.connection;

import com.google.android.gms.common.ConnectionResult;

import app.service.remote.Checks;

public final class ConnectionResultHolder {
  public final ConnectionResult result;

  public final int requestCode;

  public ConnectionResultHolder(ConnectionResult result, int requestCode) {
    Checks.checkNotNull(result);
    this.result = result;
    this.requestCode = requestCode;
  }
}
