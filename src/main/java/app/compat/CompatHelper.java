package app.compat;

import android.content.Context;
import android.os.Looper;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import app.analytics.EmptyIterable;
import app.measurement.ResourceUtils;

/** Small platform helpers shared by the services client and the measurement code. */
public final class CompatHelper {
    public static final Iterator EMPTY_ITERATOR = Collections.emptyIterator();
    public static final Iterable<Map.Entry> EMPTY_ITERABLE = new EmptyIterable();

    /** The measurement system keeps one; the callers hand it nothing. */
    public CompatHelper(Object unused) {
    }

    /** The value at the key's place in the other array, or null where the key is not there. */
    public static String lookupArrayValue(String key, String[] keys, String[] values) {
        int count = Math.min(keys.length, values.length);
        for (int i = 0; i < count; i++) {
            if (Objects.equals(key, keys[i])) {
                return values[i];
            }
        }
        return null;
    }

    /** The string resource of that name in the given resource package, or null. */
    public static String getLocalizedString(Context context, String name, String resourcePackage) {
        return ResourceUtils.getResourceString(name, context.getResources(), resourcePackage);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
