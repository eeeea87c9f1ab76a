/*
 * Iterates positions over an IndexedList, using the list's current size as the bound and keeping a
 * reference to the list.
 */
package app.analytics;

public final class CollectionWindow extends IndexedIterator {
    public final IndexedList collection;

    public CollectionWindow(IndexedList size, int startIndex) {
        super(size.size(), startIndex);
        collection = size;
    }

}
