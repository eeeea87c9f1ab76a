/*
 * Backs a repeated field with an ArrayList guarded by ProtoListBase's mutability flag. Every add,
 * remove and set calls ensureMutable first, so once made immutable the list rejects changes. EMPTY
 * is built immutable, so a field that starts from it must take mutableCopyWithCapacity before
 * adding.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.RandomAccess;

/** The repeated-field list of objects (messages, strings); {@link #EMPTY} is every such field's start. */
public final class ProtoArrayList extends ProtoListBase implements RandomAccess {
    /**
     * This one instance is shared by every field that starts empty; because it is immutable, no
     * field can change it for the others.
     */
    public static final ProtoArrayList EMPTY = new ProtoArrayList(new ArrayList(0), false);

    private final ArrayList elements;

    public ProtoArrayList(int capacity) {
        this(new ArrayList(capacity), true);
    }

    private ProtoArrayList(ArrayList elements, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
    }

    @Override
    public MutableList mutableCopyWithCapacity(int capacity) {
        // The copy must hold all current elements; e.g. a list of 3 elements asked for capacity 2
        // throws.
        if (capacity < elements.size()) {
            throw new IllegalArgumentException();
        }
        ArrayList copy = new ArrayList(capacity);
        copy.addAll(elements);
        return new ProtoArrayList(copy, true);
    }

    @Override
    public void add(int index, Object element) {
        ensureMutable();
        elements.add(index, element);
        // modCount grows on changes in size so that AbstractList iterators fail fast; set leaves
        // it alone because the size stays the same.
        modCount++;
    }

    @Override
    public Object get(int index) {
        return elements.get(index);
    }

    @Override
    public Object remove(int index) {
        ensureMutable();
        modCount++;
        return elements.remove(index);
    }

    @Override
    public Object set(int index, Object element) {
        ensureMutable();
        return elements.set(index, element);
    }

    @Override
    public int size() {
        return elements.size();
    }
}
