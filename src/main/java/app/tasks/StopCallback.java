/*
 * Registers itself with a LifecycleFragment and, when the host stops, detaches every callback in
 * its list that is still reachable.
 */
package app.tasks;

import app.util.XorStrings;
import com.google.android.gms.common.api.internal.LifecycleCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.connection.LifecycleFragment;

public final class StopCallback extends LifecycleCallback {
    public final List callbacks;
    
    public StopCallback(LifecycleFragment lifecycleFragment) {
        super(lifecycleFragment);
        callbacks = new ArrayList();
        lifecycleFragment.addCallback(XorStrings.decodeXor(
                "",
                ""
        ), this);
    }
    
    @Override
    public final void onStop() {
        // Iteration holds the list's monitor. Entries are weak references, so collected callbacks
        // come back null and are skipped. The list is then cleared, so a later stop starts from an
        // empty list.
        synchronized(callbacks) {
            Iterator it = callbacks.iterator();
            while (it.hasNext()) {
                CallbackEntry cancelCallback = (CallbackEntry) ((WeakReference) it.next()).get();
                if (cancelCallback != null) {
                    cancelCallback.unregister();
                }
            }
            callbacks.clear();
        }
    }
}
