package y1;

import android.os.Bundle;
import app.analytics.ServiceCallback;

/** app.analytics.ServiceCallback (an app's event listener) under the name its forwarder calls. */
public interface w0_2 {
    default void i(String origin, String name, Bundle params, long timestamp) throws android.os.RemoteException {
        ((ServiceCallback) this).onEvent(origin, name, params, timestamp);
    }
}
