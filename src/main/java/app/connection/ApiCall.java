/*
 * Base for queued remote API calls: each carries an integer apiCode, and subclasses run against a
 * ClientConnectionHandler, report failures through onException or onStatus, and may register with
 * PendingOperations. toStatus turns a remote exception into a Status with code 19.
 */
package app.connection;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import app.util.XorStrings;

public abstract class ApiCall {
  public final int apiCode;

  public ApiCall(int apiCode) {
    this.apiCode = apiCode;
  }

  public static Status toStatus(RemoteException exception) {
    String simpleName = exception.getClass().getSimpleName();
    String separator = XorStrings.decodeXor("", "");

    String localizedMessage = exception.getLocalizedMessage();
    // String.valueOf counts a null message as the four characters of "null", which is what append
    // then writes, so the builder's capacity matches exactly.
    StringBuilder builder = new StringBuilder(simpleName.length() + separator.length() + String.valueOf(localizedMessage).length());
    builder.append(simpleName);
    builder.append(separator);
    builder.append(localizedMessage);
    return new Status(19, builder.toString());
  }

  public abstract void execute(ClientConnectionHandler<?> handler) throws DeadObjectException;

  public abstract void onException(Exception exception);

  public abstract void onStatus(Status status);

  public abstract void registerListener(PendingOperations pendingOperations, boolean notifyAlways);
}
