/*
 * Walks a StringValue's text one char at a time, wrapping each char in a new one-character
 * StringValue. index is the next position and only next moves it; for "ab", index goes 0, 1, then
 * hasNext turns false.
 */
package app.analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates over the characters of a {@link StringValue}, each as a one-character string. */
public final class Event implements Iterator<StringValue> {
    public final StringValue source;
    public int index;

    public Event(StringValue source) {
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.source.value.length();
    }

    @Override
    public final StringValue next() {
        // Past the end, next throws NoSuchElementException as the Iterator contract requires,
        // instead of letting charAt fail with an index error.
        if (this.index >= this.source.value.length()) {
            throw new NoSuchElementException();
        }
        return new StringValue(String.valueOf(this.source.value.charAt(this.index++)));
    }
}
