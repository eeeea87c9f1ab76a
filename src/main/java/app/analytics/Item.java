package app.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The mutable list of a repeated string field, which also takes encoded bytes (ByteOutput). */
public final class Item extends ArrayList implements ProtoList {
    public Item(int capacity) {
        super(capacity);
    }

    @Override
    public List asUnmodifiableList() {
        return Collections.unmodifiableList(this);
    }

    /** The view a built message keeps (ListMutationHelper.makeImmutable stores it in the field). */
    @Override
    public ProtoList mutableCopy() {
        return new LazyList(this);
    }

    @Override
    public void makeImmutable(ByteOutput output) {
        add(output);
    }

    @Override
    public Object removeAt(int index) {
        return remove(index);
    }
}
