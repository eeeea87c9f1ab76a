package app.analytics;

import java.util.List;

/** A repeated field's list: mutable while its message is built, immutable after. */
public interface MutableList extends List {
    /** Returns a mutable copy with room for {@code capacity} elements. */
    MutableList mutableCopyWithCapacity(int capacity);

    boolean isMutable();

    // Another name its callers use for isMutable.
    default boolean isModifiable() {
        return isMutable();
    }

    void makeImmutable();
}
