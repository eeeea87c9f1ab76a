/*
 * Walks the key set of an event's parameter extras, one key per call to next, by delegating to
 * that key set's own iterator; remove is not overridden, so it keeps the Iterator default.
 */
package app.analytics;

import java.util.Iterator;

import app.measurement.EventParams2;

/** The keys of an event's parameter bundle. */
public final class BundleIterator implements Iterator<String> {
    public final Iterator<String> keys;

    public BundleIterator(EventParams2 params) {
        this.keys = params.extras.keySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.keys.hasNext();
    }

    @Override
    public final String next() {
        return this.keys.next();
    }
}
