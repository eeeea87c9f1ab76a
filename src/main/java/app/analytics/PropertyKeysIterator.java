package app.analytics;

import java.util.Iterator;

/** Iterates over an array's element indices and then its property names, each as a string. */
public final class PropertyKeysIterator implements Iterator<StringValue> {
    public final Iterator indexes;
    public final Iterator names;

    public PropertyKeysIterator(Iterator indexes, Iterator names) {
        this.indexes = indexes;
        this.names = names;
    }

    @Override
    public final boolean hasNext() {
        return this.indexes.hasNext() || this.names.hasNext();
    }

    @Override
    public final StringValue next() {
        Object key = this.indexes.hasNext() ? this.indexes.next() : this.names.next();
        return new StringValue(String.valueOf(key));
    }
}
