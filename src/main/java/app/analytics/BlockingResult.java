/*
 * Hands a Bundle from one thread, which calls onResult, to another thread, which blocks in
 * awaitBundle or awaitString. Both sides lock the monitor of result. The ready flag lets a waiter
 * skip waiting when the result arrived before it started to wait.
 */
package app.analytics;

import android.os.Bundle;
import android.util.Log;
import app.util.XorStrings;
import java.util.concurrent.atomic.AtomicReference;

/** A result receiver whose bundle can be awaited with a timeout. */
public final class BlockingResult extends AbstractTransactionStub {

  public final AtomicReference<Bundle> result = new AtomicReference<>();

  public boolean ready;

  @Override
  public final void onResult(Bundle resultData) {
    synchronized (result) {
      try {
        result.set(resultData);
        ready = true;
      } finally {
        // Sits in finally so a waiting thread is woken even if storing the result throws.
        result.notify();
      }
    }
  }

  public final Bundle awaitBundle(long timeoutMillis) {
    synchronized (result) {
      if (!ready) {
        try {
          // A timeout of 0 waits without limit, as Object.wait defines. After a timeout the method
          // returns whatever result holds, which is null if nothing arrived.
          result.wait(timeoutMillis);
        } catch (InterruptedException e) {
          // An interrupt returns null, the same as when no result arrived.
          return null;
        }
      }
      return result.get();
    }
  }

  public final String awaitString(long timeoutMillis) {
    Bundle bundle = awaitBundle(timeoutMillis);
    return (String) castExtra(bundle, String.class);
  }

  public static final Object castExtra(Bundle bundle, Class clazz) {
    if (bundle != null) {
      // A null bundle or a missing key gives null. A value of the wrong type is logged and its
      // ClassCastException is rethrown.
      Object value = bundle.get(XorStrings.decodeXor("", ""));
      if (value != null) {
        try {
          return clazz.cast(value);
        } catch (ClassCastException e) {
          Object[] args =
              new Object[] {clazz.getCanonicalName(), value.getClass().getCanonicalName()};
          final String logMessage = String.format(XorStrings.decodeXor("", ""), args);
          Log.w(XorStrings.decodeXor("", ""), logMessage, e);
          throw e;
        }
      }
    }
    return null;
  }
}
