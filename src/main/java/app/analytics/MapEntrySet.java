/*
 * A Set view of a BackingMap's entries. Every operation reads or writes the map directly, so
 * changes show up both ways, and iteration is handed to EntryIterator. An entry counts as a member
 * when the map holds its key with an equal value, and two nulls compare equal.
 */
package app.analytics;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

public final class MapEntrySet extends AbstractSet<Map.Entry<Comparable<Object>, Object>> {
    public final BackingMap map;

    public MapEntrySet(BackingMap backingMap) {
        this.map = backingMap;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean add(Map.Entry<Comparable<Object>, Object> entry) {
        Map.Entry<Comparable<Object>, Object> entry2 = entry;
        // Only an exact key-and-value match is rejected. An existing key with a new value is not
        // contained, so put replaces the old value and add still returns true.
        if (contains(entry2)) {
            return false;
        }
        this.map.put(entry2.getKey(), entry2.getValue());
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection
    public final void clear() {
        this.map.clear();
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean contains(Object obj) {
        Map.Entry entry = (Map.Entry) obj;
        // A missing key reads back as null here, so an entry whose value is null counts as present
        // even when the key is absent, assuming get returns null for absent keys.
        Object obj2 = this.map.get(entry.getKey());
        Object value = entry.getValue();
        return obj2 == value || (obj2 != null && obj2.equals(value));
    }

    @Override // java.util.AbstractCollection, java.lang.Iterable, java.util.Collection, java.util.Set
    public final Iterator<Map.Entry<Comparable<Object>, Object>> iterator() {
        return new EntryIterator(this.map);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final boolean remove(Object obj) {
        Map.Entry<Comparable<Object>, Object> entry = (Map.Entry) obj;
        // Removes only when the value also matches; a matching key with a different value leaves
        // the map unchanged and returns false.
        if (contains(entry)) {
            this.map.remove(entry.getKey());
            return true;
        }
        return false;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.Set
    public final int size() {
        return this.map.size();
    }
}
