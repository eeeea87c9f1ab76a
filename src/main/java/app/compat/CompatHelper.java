package app.compat;

import app.analytics.EmptyIterable;
import android.os.Looper;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/** Shared empty iteration helpers. */
public final class CompatHelper {
    public static final Iterator EMPTY_ITERATOR = Collections.emptyIterator();

    /** Stands for a map's empty entry set; it is iterated as one. */
    public static final Iterable<Map.Entry> EMPTY_ITERABLE = new EmptyIterable();

    /** The measurement system keeps one (AppUtils.cache); the callers hand it nothing. */
    public CompatHelper(Object unused) {
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
