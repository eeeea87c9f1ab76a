/*
 * Immutable hash set that keeps an element array for iteration and copying and a separate
 * open-addressed table for lookups; its hash code is stored rather than recomputed.
 */
package app.analytics;

import java.util.Iterator;

import javax.annotation.CheckForNull;

public final class RegularImmutableSet extends ImmutableSet {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Its empty table makes contains return false at once, so the zero mask is never used for
     * probing.
     */
    public static final RegularImmutableSet EMPTY_SET = new RegularImmutableSet(EMPTY_ARRAY, 0, EMPTY_ARRAY, 0, 0);
    public final transient Object[] elements;
    public final transient int hashCode;
    public final transient Object[] table;
    public final transient int mask;
    public final transient int size;

    public RegularImmutableSet(Object[] elements, int hashCode, Object[] table, int mask, int size) {
        this.elements = elements;
        this.hashCode = hashCode;
        this.table = table;
        this.mask = mask;
        this.size = size;
    }

    @Override
    public boolean contains(@CheckForNull Object object) {
        final Object[] table = this.table;
        // Null is never a member, and an empty table holds nothing.
        if (object == null || table.length == 0) {
            return false;
        }
        // Open-addressing probe over the hash table.
        for (int h = FunctionCallEvaluator.mixHash(object.hashCode()); ; h++) {
            // Masking keeps the index inside the table; with mask 7, hash 13 starts at slot 5,
            // then probes 6 and 7, and wraps to 0.
            h &= mask;
            Object target = table[h];
            // An empty slot ends the probe as a miss, so the table must keep at least one null
            // slot.
            if (target == null) {
                return false;
            } else if (target.equals(object)) {
                return true;
            }
        }
    }

    @Override
    public int size() {
        return size;
    }

    @Override
    public Iterator iterator() {
        ImmutableList list = this.cachedList;
        // The list form is built once and cached in cachedList for later iterator and listIterator
        // calls.
        if (list == null) {
            list = asImmutableList();
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public Object[] internalArray() {
        return elements;
    }

    @Override
    public int internalOffset() {
        return 0;
    }

    @Override
    public int internalLength() {
        return size;
    }

    @Override
    public int copyInto(Object[] dst, int offset) {
        System.arraycopy(elements, 0, dst, offset, size);
        return offset + size;
    }

    public ImmutableList asImmutableList() {
        // Only the first size elements are exposed.
        return ImmutableList.fromArray(elements, size);
    }

    @Override
    public AbstractByteIterator listIterator() {
        ImmutableList list = this.cachedList;
        if (list == null) {
            list = asImmutableList();
            this.cachedList = list;
        }
        return list.listIterator(0);
    }

    @Override
    public int hashCode() {
        return hashCode;
    }
}
