/*
 * Merges or freezes MutableList fields at a raw offset through MemoryAccessor.
 */
package app.analytics;

public final class ListMergeHandler extends FieldMerger {
    @Override
    public void makeImmutable(Object message, long offset) {
        MutableList list = (MutableList) MemoryAccessor.getObject(message, offset);
        list.makeImmutable();
    }

    @Override
    public void mergeList(Object message, Object other, long offset) {
        MutableList destList = (MutableList) MemoryAccessor.getObject(message, offset);
        MutableList sourceList = (MutableList) MemoryAccessor.getObject(other, offset);
        int destSize = destList.size();
        int sourceSize = sourceList.size();
        // When both lists are non-empty, a frozen destination becomes a mutable copy sized for
        // both (sizes 2 and 3 give capacity 5) before the source items are appended.
        if (destSize > 0 && sourceSize > 0) {
            if (!destList.isMutable()) {
                destList = destList.mutableCopyWithCapacity(sourceSize + destSize);
            }
            destList.addAll(sourceList);
        }
        // An empty destination takes the other message's list object itself; otherwise the
        // destination list, possibly the new copy, is stored back.
        if (destSize > 0) {
            sourceList = destList;
        }
        MemoryAccessor.putObject(message, offset, sourceList);
    }
}
