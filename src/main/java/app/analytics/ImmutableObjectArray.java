/*
 * Immutable list over the first length slots of a backing array, which is stored as given and
 * starts at index 0.
 */
package app.analytics;

import java.util.Objects;

import app.util.XorStrings;

public final class ImmutableObjectArray extends ImmutableList {
    public final transient Object[] elements;
    public final transient int length;

    public ImmutableObjectArray(Object[] elements, int length) {
        this.elements = elements;
        this.length = length;
    }

    @Override
    public Object get(int index) {
        // Bounds are checked against length, not the array size, so slots past length stay
        // unreachable.
        TaskManager.checkIndex(index, this.length, XorStrings.decodeXor("", ""));
        Object result = elements[index];
        // A null slot within range raises an exception instead of being returned.
        Objects.requireNonNull(result);
        return result;
    }

    @Override
    public int size() {
        return this.length;
    }

    @Override
    public Object[] internalArray() {
        return this.elements;
    }

    @Override
    public int internalOffset() {
        return 0;
    }

    @Override
    public int internalLength() {
        return this.length;
    }

    @Override
    public int copyInto(Object[] dest, int offset) {
        System.arraycopy(this.elements, 0, dest, offset, this.length);
        // Returns the next free position in dest: offset 3 with length 4 gives 7.
        return offset + this.length;
    }

    public static final ImmutableList EMPTY = new ImmutableObjectArray(new Object[0], 0);
}
