/*
 * Stub that hands one service result to its ClientCallbacks. onServiceResult posts a
 * ValidateCallback on the client's handler as message 1, with callbackId in arg1.
 */
package app.service.remote;

import android.os.Bundle;
import android.os.IBinder;

import app.util.XorStrings;

public final class ServiceCallback extends AccountCallbackStub {
   public ClientCallbacks client;
   public final int callbackId;

   public ServiceCallback(ClientCallbacks client, int index) {
      this.client = client;
      this.callbackId = index;
   }

   public final void onServiceResult(int code, IBinder binder, Bundle extras) {
      Checks.checkNotNull(this.client, XorStrings.decodeXor("", ""));
      ClientCallbacks client = this.client;
      int callbackId = this.callbackId;
      client.handler.sendMessage(client.handler.obtainMessage(1, callbackId, -1, new ValidateCallback(client, code, binder, extras)));
      // Clearing the client makes any second call fail the null check above.
      this.client = null;
   }
}
