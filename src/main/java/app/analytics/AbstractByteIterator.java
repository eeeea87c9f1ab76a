/*
 * Iterator base whose subclasses supply primitive bytes through nextByte, which next boxes into a
 * Byte; remove throws UnsupportedOperationException whatever kind value the instance holds.
 */
package app.analytics;

import java.util.Iterator;

public abstract class AbstractByteIterator implements Iterator {
    public final int kind;

    public AbstractByteIterator(int i) {
        this.kind = i;
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public abstract byte nextByte();

    @Override
    public Object next() {
        return Byte.valueOf(nextByte());
    }
}
