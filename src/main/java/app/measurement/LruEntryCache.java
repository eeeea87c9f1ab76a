/*
 * Keeps up to 20 values keyed by non-empty strings, building a missing value through the owning
 * ResponseCache and reading it back from that cache's own LRU map.
 */
package app.measurement;

import androidx.collection.LruCache;
import java.util.LinkedHashMap;

import app.service.remote.Checks;

public final class LruEntryCache extends LruCache {

	public final ResponseCache owner;

	public LruEntryCache(final ResponseCache measurementOwner) {
		super(20);
		owner = measurementOwner;
	}

	@Override
	public final Object create(final Object value) {
        String key = (String) value;
        Checks.checkNotEmpty(key);
        owner.stop();

        y1.o0_2 configHolder = null;
        Checks.checkNotEmpty(key);
        if (owner.hasFlag(key)) {
            if (owner.responses.containsKey(key) && owner.responses.get(key) != null) {
                owner.bindCallbacks(key, (y1.p2_2) owner.responses.get(key));
            } else {
                owner.loadFromDisk(key);
            }

            LruCache localCopy;
            localCopy = owner.lruMap;
            LinkedHashMap snapshot;
            // The owner's map is copied while its lock is held, so the lookup reads one consistent
            // snapshot.
            synchronized (localCopy) {
                snapshot = new LinkedHashMap<>(localCopy.snapshot());
            }

            configHolder = (y1.o0_2) snapshot.get(key);
        }

        return configHolder;
    }
}
