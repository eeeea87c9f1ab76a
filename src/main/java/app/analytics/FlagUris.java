package app.analytics;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The services settings provider that GservicesReader reads, with the values read so far.
 * Its address is hidden in this build (empty), so no provider answers and flags keep their defaults.
 */
public final class FlagUris {
    public static final Uri CONTENT_URI = Uri.EMPTY;
    /** Set by ChangeObserver when the provider's content changed. */
    public static final AtomicBoolean dirty = new AtomicBoolean();
    public static final HashMap<String, String> values = new HashMap<>();

    /** Reads one key's value, or null; cached until the provider reports a change. */
    public static synchronized String query(ContentResolver resolver, String key) {
        if (dirty.getAndSet(false)) {
            values.clear();
        }
        if (values.containsKey(key)) {
            return values.get(key);
        }
        String value = null;
        Cursor cursor = resolver.query(CONTENT_URI, null, null, new String[]{key}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    value = cursor.getString(1);
                }
            } finally {
                cursor.close();
            }
        }
        values.put(key, value);
        return value;
    }
}
