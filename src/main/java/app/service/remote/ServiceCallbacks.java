/*
 * Binder interface with a single call that sends a connect request along with its callback.
 */
package app.service.remote;

import android.os.IInterface;

public interface ServiceCallbacks extends IInterface {
   void requestConnect(NumberValue callback, ServiceRequest request);
}
