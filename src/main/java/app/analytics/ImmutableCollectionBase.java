/*
 * Base for read-only collections: every mutator throws UnsupportedOperationException, and toArray
 * is built on the copyIntoArray, internalArray, startIndex and endIndex hooks that subclasses
 * override.
 */
package app.analytics;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

import javax.annotation.CheckForNull;

public abstract class ImmutableCollectionBase extends AbstractCollection implements Serializable {
    /**
     * Shared zero-length array; toArray() passes it so the result is a plain Object array of the
     * exact size.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    @Override
    @Deprecated
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean addAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final void clear() {
        throw new UnsupportedOperationException();
    }

    public int copyIntoArray(Object[] objArr, int i) {
        throw null;
    }

    public int endIndex() {
        throw new UnsupportedOperationException();
    }

    int startIndex() {
        throw new UnsupportedOperationException();
    }

    /**
     * A subclass backed by an array returns it so toArray can copy a slice directly; null means no
     * such array.
     */
    @CheckForNull
    public Object[] internalArray() {
        return null;
    }

    @Override
    @Deprecated
    public final boolean remove(@CheckForNull Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean removeAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    @Deprecated
    public final boolean retainAll(Collection collection) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final Object[] toArray() {
        return toArray(EMPTY_ARRAY);
    }

    /**
     * Follows the Collection.toArray contract: fill the given array if it is big enough, otherwise
     * return a new one of the same runtime type.
     */
    @Override
    public final Object[] toArray(Object[] objArr) {
        Objects.requireNonNull(objArr);
        int size = size();
        int length = objArr.length;
        if (length < size) {
            Object[] internalArray = internalArray();
            if (internalArray != null) {
                // Copies the backing slice from startIndex to endIndex into a new array of the
                // argument's type, skipping copyIntoArray.
                return Arrays.copyOfRange(internalArray, startIndex(), endIndex(), objArr.getClass());
            }
            if (length != 0) {
                // Shrinking to zero first means the resize below copies no stale elements, while
                // Arrays.copyOf keeps the component type; for example, a String[2] with size 5
                // becomes String[0] and then String[5].
                objArr = Arrays.copyOf(objArr, 0);
            }
            objArr = Arrays.copyOf(objArr, size);
        } else if (length > size) {
            // Marks the end of the elements; for example, a 6-slot array holding 4 elements gets
            // null at index 4.
            objArr[size] = null;
        }
        copyIntoArray(objArr, 0);
        return objArr;
    }
}
