/*
 * Keeps keys in two tiers: entryList holds the smallest keys in ascending order, up to
 * maxArraySize of them, and overflowEntries, a TreeMap, holds the larger ones. putEntry and
 * removeArrayEntryAt move entries between the tiers so that every list key stays below every tree
 * key, and lookups binary-search the list before trying the tree. put, remove, clear and the
 * entry-level mutators first call checkMutable, so after makeImmutable they throw
 * UnsupportedOperationException.
 */
package app.analytics;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A map sorted by key that keeps its first {@code maxArraySize} entries in a sorted list and the
 * rest in a tree; a field set keeps its fields in one. It can be made immutable.
 */
public class BackingMap extends AbstractMap {
    public final int maxArraySize;
    public List entryList = Collections.emptyList();
    public Map<Comparable, Object> overflowEntries = Collections.emptyMap();
    public boolean isImmutable;
    private Set entrySet;

    public BackingMap(int maxArraySize) {
        this.maxArraySize = maxArraySize;
    }

    public final int getNumArrayEntries() {
        return entryList.size();
    }

    public final Map.Entry getArrayEntryAt(int index) {
        return (Map.Entry) entryList.get(index);
    }

    /** Index of the key in the list, or -(insertion point + 1) when it is not there. */
    private int binarySearch(Comparable key) {
        int low = 0;
        int high = entryList.size() - 1;
        while (low <= high) {
            // Worked example: with list keys [2, 5, 9] and key 7, mid 1 finds 5 so low becomes 2;
            // mid 2 finds 9 so high becomes 1; the loop ends and returns -(2 + 1) = -3, which
            // putEntry turns into insertion point 2.
            int mid = (low + high) >>> 1;
            int cmp = key.compareTo(((SortedMapEntry) entryList.get(mid)).key);
            if (cmp == 0) {
                return mid;
            }
            if (cmp < 0) {
                high = mid - 1;
            } else {
                low = mid + 1;
            }
        }
        return -(low + 1);
    }

    public final Object putEntry(Comparable key, Object value) {
        checkMutable();
        int index = binarySearch(key);
        if (index >= 0) {
            return ((SortedMapEntry) entryList.get(index)).setValue(value);
        }
        // The list starts as an immutable empty list and is replaced on the first insert with an
        // ArrayList sized to the full capacity.
        if (entryList.isEmpty() && !(entryList instanceof ArrayList)) {
            entryList = new ArrayList(maxArraySize);
        }
        int insertAt = -(index + 1);
        // A key whose place lies past the list's last slot belongs with the larger keys, so it
        // goes straight to the tree.
        if (insertAt >= maxArraySize) {
            return overflow().put(key, value);
        }
        // A full list moves its largest entry into the tree before the insert, so the list never
        // grows past maxArraySize and the tiers stay ordered.
        if (entryList.size() == maxArraySize) {
            SortedMapEntry last = (SortedMapEntry) entryList.remove(maxArraySize - 1);
            overflow().put(last.key, last.value);
        }
        entryList.add(insertAt, new SortedMapEntry(this, key, value));
        return null;
    }

    private Map<Comparable, Object> overflow() {
        checkMutable();
        if (overflowEntries.isEmpty() && !(overflowEntries instanceof TreeMap)) {
            overflowEntries = new TreeMap<>();
        }
        return overflowEntries;
    }

    public final Object removeArrayEntryAt(int index) {
        checkMutable();
        Object value = ((SortedMapEntry) entryList.remove(index)).value;
        if (!overflowEntries.isEmpty()) {
            // The tree's first key is its smallest and is larger than every list key, so appending
            // it at the end keeps the list sorted and full.
            Map.Entry first = overflow().entrySet().iterator().next();
            entryList.add(new SortedMapEntry(this, (Comparable) first.getKey(), first.getValue()));
            overflowEntries.remove(first.getKey());
        }
        return value;
    }

    public final void checkMutable() {
        if (isImmutable) {
            throw new UnsupportedOperationException();
        }
    }

    public void makeImmutable() {
        if (!isImmutable) {
            // Only the tree gets a read-only wrapper; the list stays as it is and is guarded by
            // checkMutable.
            overflowEntries = overflowEntries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(overflowEntries);
            isImmutable = true;
        }
    }

    @Override
    public Object put(Object key, Object value) {
        return putEntry((Comparable) key, value);
    }

    @Override
    public Object get(Object key) {
        int index = binarySearch((Comparable) key);
        return index >= 0 ? ((SortedMapEntry) entryList.get(index)).value : overflowEntries.get(key);
    }

    @Override
    public Object remove(Object key) {
        checkMutable();
        int index = binarySearch((Comparable) key);
        if (index >= 0) {
            return removeArrayEntryAt(index);
        }
        // A key missing from the list is looked for only in a non-empty tree; a key found in
        // neither gives null.
        return overflowEntries.isEmpty() ? null : overflowEntries.remove(key);
    }

    @Override
    public void clear() {
        checkMutable();
        if (!entryList.isEmpty()) {
            entryList.clear();
        }
        if (!overflowEntries.isEmpty()) {
            overflowEntries.clear();
        }
    }

    @Override
    public int size() {
        return entryList.size() + overflowEntries.size();
    }

    @Override
    public Set entrySet() {
        if (entrySet == null) {
            entrySet = new MapEntrySet(this);
        }
        return entrySet;
    }
}
