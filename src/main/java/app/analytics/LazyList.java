/*
 * Wraps another ProtoList as a read-only view. Reads, size and asUnmodifiableList pass straight
 * through to the wrapped list, so later changes to that list show through the view, while the
 * mutating methods throw.
 */
package app.analytics;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/** A read-only view of a repeated string field's list: what a built message holds. */
public final class LazyList extends AbstractList implements ProtoList, RandomAccess {
    private final ProtoList list;

    public LazyList(ProtoList list) {
        this.list = list;
    }

    @Override
    public Object get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public List asUnmodifiableList() {
        return list.asUnmodifiableList();
    }

    @Override
    public ProtoList mutableCopy() {
        // The view is already read-only, so it hands back itself and no new list is made.
        return this;
    }

    @Override
    public void makeImmutable(ByteOutput output) {
        // Refuses encoded bytes; only the wrapped list can take them.
        throw new UnsupportedOperationException();
    }

    @Override
    public Object removeAt(int index) {
        throw new UnsupportedOperationException();
    }
}
