/*
 * Wraps a binder as a RemoteProxy, passing the superclass a decoded string and the number 2.
 */
package app.analytics;

import android.os.IBinder;

import app.remote.RemoteProxy;
import app.util.XorStrings;

public final class BinderProxy extends RemoteProxy implements InboxEvent {
   public BinderProxy(IBinder binder) {
      super(binder, XorStrings.decodeXor("", ""), 2);
   }
}
