/*
 * Carries one request's outcome (its URL, status code, error, body and headers) and, when run,
 * passes them unchanged to the listener's onComplete. Construction rejects a null listener, so
 * that failure surfaces at construction rather than in run.
 */
package app.measurement;

import app.service.remote.Checks;

import java.util.Map;

public final class DeliveryTask implements Runnable {
   public final String url;
   public final ResponseCallback listener;
   public final int statusCode;
   public final Throwable error;
   public final byte[] body;
   public final Map headers;

   public DeliveryTask(String url, ResponseCallback listener, int statusCode, Throwable error, byte[] body, Map headers) {
      Checks.checkNotNull(listener);
      this.listener = listener;
      this.statusCode = statusCode;
      this.error = error;
      this.body = body;
      this.url = url;
      this.headers = headers;
   }

   @Override
   public final void run() {
      listener.onComplete(this.url, this.statusCode, this.error, this.body, this.headers);
   }
}
