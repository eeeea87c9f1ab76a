package tasks;

import android.database.Cursor;

import java.util.Map;
import java.util.concurrent.Callable;

import androidx.collection.ArrayMap;

import app.analytics.IdentityTask;
import app.analytics.ResolverFlagStore;
import app.measurement.ConfigMarker;

/**
 * One callable body bound to its target: {@code kind} picks what it does with {@code target}.
 * 2: a ResolverFlagStore reads its provider's key/value rows;
 * the other kinds hand their target to whoever holds this object.
 * 6 and 7 are the error reporters that MeasurementUtils.dispatchCallback hands an error to, by kind:
 * 6's target, an EventManager, logs the error as an event; 7's target, the engine AppMeasurement,
 * records it for the app named on its worker thread (EventLogTask).
 */
public final class MemberRunnable implements Runnable, Callable, IdentityTask, ConfigMarker {
    public final Object target;
    public final int kind;

    public MemberRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        call();
    }

    @Override
    public Object call() {
        switch (kind) {
            case 2: {
                ResolverFlagStore store = (ResolverFlagStore) target;
                Cursor cursor = store.resolver.query(store.uri, ResolverFlagStore.PROJECTION, null, null, null);
                if (cursor == null) {
                    return null;
                }
                try {
                    Map<String, String> values = new ArrayMap<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        values.put(cursor.getString(0), cursor.getString(1));
                    }
                    return values;
                } finally {
                    cursor.close();
                }
            }
            default:
                return null;
        }
    }
}
