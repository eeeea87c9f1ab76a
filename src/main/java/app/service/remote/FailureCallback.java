/*
 * ResultCallback that reports to its owner's failureCallback. onResult forwards the given
 * ConnectionResult, while isCancelled reports RESULT_SUCCESS and returns true.
 * ServiceConnectionImpl posts one of these with status 0 after a service binds.
 */
package app.service.remote;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

public final class FailureCallback extends ResultCallback {
   public final ClientCallbacks owner4;

   public FailureCallback(ClientCallbacks client, int statusCode) {
      super(client, statusCode, null);
      this.owner4 = client;
   }

   @Override
   public final void onResult(ConnectionResult result) {
      Objects.requireNonNull(this.owner4);
      this.owner4.failureCallback.onFailure(result);
      Objects.requireNonNull(this.owner4);
      System.currentTimeMillis();
   }

   @Override
   public final boolean isCancelled() {
      this.owner4.failureCallback.onFailure(ConnectionResult.RESULT_SUCCESS);
      return true;
   }
}
