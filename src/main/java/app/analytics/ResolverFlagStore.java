/*
 * Reads string flag values from a content provider URI and caches one store per URI, each with a
 * content observer registered on that URI. getOrCreate and clearAll manage that cache under the
 * class lock. read looks keys up in a snapshot map that is loaded on first use under the instance
 * lock, and an empty map stands in when loading fails.
 */
package app.analytics;

import app.util.XorStrings;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;
import app.support.AppUtils;
import tasks.MemberRunnable;

public final class ResolverFlagStore implements FlagReader {
    /**
     * Keyed by URI and guarded by the ResolverFlagStore.class monitor, which both the block in
     * getOrCreate and the static synchronized clearAll hold.
     */
    public static final Map cache = new ArrayMap<>();

    public final ContentResolver resolver;
    public final Uri uri;
    public final ContentObserver observer = new ResolverObserver(this);
    public final Object lock = new Object();
    public final List listeners = new ArrayList<>();
    public final Runnable callback;
    /**
     * Volatile so that the unlocked first read in getSnapshot sees a map published by another
     * thread; null means not yet loaded or the last load failed.
     */
    public volatile Map snapshot;
    public static final String[] PROJECTION = {XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")};

    public ResolverFlagStore(ContentResolver contentResolver, Uri uri, Runnable runnable) {
        Objects.requireNonNull(contentResolver);
        Objects.requireNonNull(uri);
        this.resolver = contentResolver;
        this.uri = uri;
        this.callback = runnable;
        // A SecurityException from this registration leaves the constructor, and getOrCreate
        // catches it.
        contentResolver.registerContentObserver(uri, false, this.observer);
    }

    public static ResolverFlagStore getOrCreate(ContentResolver contentResolver, Uri uri, Runnable runnable) {
        synchronized (ResolverFlagStore.class) {
            Map map = cache;
            ResolverFlagStore resolverFlagStore = (ResolverFlagStore) ((SimpleArrayMap) map).getOrDefault(uri, null);
            if (resolverFlagStore == null) {
                try {
                    resolverFlagStore = new ResolverFlagStore(contentResolver, uri, runnable);
                } catch (SecurityException ignored) {
                    // resolverFlagStore is still null here, so a failed construction returns null
                    // and nothing is cached.
                    return resolverFlagStore;
                }
                try {
                    ((SimpleArrayMap) map).put(uri, resolverFlagStore);
                } catch (SecurityException ignored) {
                }
            }
            return resolverFlagStore;
        }
    }

    public static synchronized void clearAll() {
        // Unregisters every cached store's observer before emptying the map, so a later
        // getOrCreate builds and registers a new store.
        for (ResolverFlagStore store : (Collection<ResolverFlagStore>) ((ArrayMap) cache).values()) {
            store.resolver.unregisterContentObserver(store.observer);
        }
        ((SimpleArrayMap) cache).clear();
    }

    @Override // app.analytics.FlagReader
    public final Object read(String key) {
        // The cast assumes snapshot values are strings; a key that is absent yields null.
        return (String) getSnapshot().get(key);
    }

    public final Map getSnapshot() {
        Map map = this.snapshot;
        if (map == null) {
            synchronized (this.lock) {
                map = this.snapshot;
                // Checked again under the lock so that only one thread performs the load.
                if (map == null) {
                    // Disk reads are allowed on this thread during the load, and the earlier
                    // policy is restored in finally even if loading throws.
                    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();
                    try {
                        map = (Map) AppUtils.callWithClearedIdentity(new MemberRunnable(this, 2));
                    } catch (SecurityException | SQLiteException | IllegalStateException ignored) {
                        Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                        // On failure the field stays null, so the next call retries the load
                        // instead of keeping the failure.
                        map = null;
                    } finally {
                        StrictMode.setThreadPolicy(oldPolicy);
                    }
                    this.snapshot = map;
                }
            }
        }
        if (map != null) {
            return map;
        }
        return Collections.emptyMap();
    }

    // Another name its callers use for getSnapshot().
    public final Map loadSnapshot() {
        return getSnapshot();
    }

    // Another name its callers use for getOrCreate(ContentResolver, Uri, Runnable).
    public static ResolverFlagStore get(ContentResolver contentResolver, Uri uri, Runnable runnable) {
        return getOrCreate(contentResolver, uri, runnable);
    }
}
