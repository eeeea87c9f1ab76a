package app.analytics;

import java.util.AbstractList;

/** Base of the repeated-field lists: every change first checks that the list is still mutable. */
public abstract class ProtoListBase extends AbstractList implements MutableList {
    public boolean isMutable;

    public ProtoListBase(boolean isMutable) {
        this.isMutable = isMutable;
    }

    @Override
    public final boolean isMutable() {
        return isMutable;
    }

    @Override
    public final void makeImmutable() {
        isMutable = false;
    }

    public final void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    // Another name its callers use for ensureMutable.
    public final void checkMutable() {
        ensureMutable();
    }
}
