/*
 * Iterates the character positions of a StringValue and yields each index as a decimal
 * StringValue: source "abc" gives "0", "1", "2".
 */
package app.analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class StringIndexIterator implements Iterator<StringValue> {
    public final StringValue source;
    public int index;

    public StringIndexIterator(StringValue source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return index < source.value.length();
    }

    @Override
    public StringValue next() {
        final int i = index;
        // Length is read on every call, and past the end next throws, as Iterator requires.
        if (i >= source.value.length()) {
            throw new NoSuchElementException();
        }
        index = i + 1;
        return new StringValue(String.valueOf(i));
    }
}
