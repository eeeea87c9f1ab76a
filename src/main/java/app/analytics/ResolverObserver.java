package app.analytics;

import android.database.ContentObserver;
import android.os.Handler;

/** Drops a ResolverFlagStore's snapshot when its provider changes, and tells the flags to read again. */
public final class ResolverObserver extends ContentObserver {
    public final ResolverFlagStore store;

    public ResolverObserver(ResolverFlagStore store) {
        super((Handler) null);
        this.store = store;
    }

    @Override
    public void onChange(boolean selfChange) {
        synchronized (store.lock) {
            store.snapshot = null;
        }
        store.callback.run();
    }
}
