package ipc;

import android.os.Handler;
import android.os.Looper;

/** A handler on the given looper, the base of the remote clients' message handlers. */
public class HandlerBase extends Handler {
    public HandlerBase(Looper looper) {
        super(looper);
    }
}
