/*
 * Immutable set holding one element; contains, hashCode and toString go to that element, and both
 * iterator and asList return a SingletonIterator over it.
 */
package app.analytics;

import java.util.Iterator;

import javax.annotation.CheckForNull;

import format.MessageFormatter;

public final class SingleElementSet extends ImmutableSetBase {
    public final transient Object value;

    public SingleElementSet(Object obj) {
        value = obj;
    }

    @Override
    public final boolean contains(@CheckForNull Object object) {
        // Calls equals on the stored value, so a null argument gets whatever that equals returns.
        return value.equals(object);
    }

    @Override
    public final int copyInto(Object[] objArr, int i) {
        // Writes the element at i and returns the next free index, i + 1; the caller must leave
        // room at i.
        objArr[i] = value;
        return i + 1;
    }

    @Override
    public final int hashCode() {
        // Matches Set.hashCode for a single element, which is that element's own hash.
        return value.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(value);
    }

    @Override
    public final AbstractByteIterator asList() {
        return new SingletonIterator(value);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        String obj = value.toString();
        return MessageFormatter.concat("", "", new StringBuilder(), obj, "", "");
    }
}
