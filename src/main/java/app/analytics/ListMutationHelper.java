/*
 * Handles repeated list fields that are read and written at raw offsets inside message objects
 * through MemoryAccessor. makeImmutable stores a frozen form of the field. mergeList appends a
 * source message's list to the target's, first swapping the target list for a mutable one with
 * room when it is empty, unmodifiable, lazy or frozen. Both methods write their result back to the
 * same offset, so that offset must hold a List in each object passed.
 */
package app.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListMutationHelper extends FieldMerger {
    /**
     * The runtime class of JDK unmodifiable lists, used to detect a list that is already read-only
     * without trying to change it.
     */
    public static final Class UNMODIFIABLE_LIST_CLASS =
            Collections.unmodifiableList(Collections.emptyList()).getClass();

    @Override
    public final void makeImmutable(Object message, long offset) {
        List list = (List) MemoryAccessor.getObject(message, offset);
        if (list instanceof ProtoList) {
            list = ((ProtoList) list).mutableCopy();
        } else {
            // An already unmodifiable list is left in the field as it is.
            if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
                return;
            }

            if (list instanceof MutableList) {
                MutableList mutablelist = (MutableList) list;
                // A MutableList is frozen in place, so it needs no write-back.
                if (mutablelist.isModifiable()) {
                    mutablelist.makeImmutable();
                }
                return;
            } else {
                // Any other list is wrapped, so writes through the stored reference throw
                // UnsupportedOperationException.
                list = Collections.unmodifiableList(list);
            }
        }
        MemoryAccessor.putObject(message, offset, list);
    }

    @Override
    public final void mergeList(Object target, Object source, long offset) {
        List theirs = (List) MemoryAccessor.getObject(source, offset);
        int additional = theirs.size();
        List mine = (List) MemoryAccessor.getObject(target, offset);

        // Make the target list mutable with room for the source elements.
        if (mine.isEmpty()) {
            if (mine instanceof ProtoList) {
                mine = new Item(additional);
            } else if (mine instanceof MutableList
                    ) {
                mine =
                        ((MutableList) mine)
                                .mutableCopyWithCapacity(additional);
            } else {
                mine = new ArrayList(additional);
            }
            MemoryAccessor.putObject(target, offset, mine);
        } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(mine.getClass())) {
            List newList = new ArrayList(mine.size() + additional);
            newList.addAll(mine);
            mine = newList;
            MemoryAccessor.putObject(target, offset, mine);
        } else if (mine instanceof LazyList) {
            Item newList = new Item(mine.size() + additional);

            LazyList protoList = (LazyList) mine;
            newList.addAll(newList.size(), protoList);
            mine = newList;
            MemoryAccessor.putObject(target, offset, mine);
        } else if (mine instanceof MutableList) {
            MutableList asyn = (MutableList) mine;
            if (!asyn.isModifiable()) {
                mine = asyn.mutableCopyWithCapacity(mine.size() + additional);
                MemoryAccessor.putObject(target, offset, mine);
            }
        }

        int sizeMine = mine.size();
        int sizeTheirs = theirs.size();
        // When both lists have elements, the source elements are appended in order after the
        // target's own.
        if (sizeMine > 0 && sizeTheirs > 0) {
            mine.addAll(theirs);
        }
        // When the target is empty, the source list object itself is stored, so target and source
        // then share one list instance.
        List merged = sizeMine > 0 ? mine : theirs;
        MemoryAccessor.putObject(target, offset, merged);
    }
}
