/*
 * Backing map for field sets. When frozen, it replaces each repeated field's list with an
 * unmodifiable view, in both the array and overflow entries, before the base class locks the map.
 */
package app.analytics;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.compat.CompatHelper;

public final class SortedFieldMap extends BackingMap {
    @Override
    public final void makeImmutable() {
        // Wrapping runs only on the first freeze, while super.makeImmutable runs on every call;
        // the views still show changes made through other references to the original lists.
        if (!isImmutable) {
            for (int i = 0; i < getNumArrayEntries(); i++) {
                Map.Entry entry = getArrayEntryAt(i);
                if (((FieldDescriptor) entry.getKey()).isRepeated()) {
                    entry.setValue(Collections.unmodifiableList((List) entry.getValue()));
                }
            }
            for (Map.Entry entry2 : overflowEntries.isEmpty() ? CompatHelper.EMPTY_ITERABLE : overflowEntries.entrySet()) {
                if (((FieldDescriptor) entry2.getKey()).isRepeated()) {
                    entry2.setValue(Collections.unmodifiableList((List) entry2.getValue()));
                }
            }
        }
        super.makeImmutable();
    }

    public SortedFieldMap(int i) {
        super(i);
    }
}
