/*
 * Holds field values keyed by descriptor in a sorted backing map, checking each value against the
 * descriptor's Java kind before it is stored. setField copies repeated lists and checks every
 * element. makeImmutable first freezes nested MessageBase values through their schemas, then the
 * map, and the immutable flag makes repeat calls no-ops. clone builds a new mutable set by
 * replaying array and overflow entries through setField, so values are checked again, and equality
 * and hashing come from the backing map alone.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.compat.CompatHelper;

public final class FieldSet {
    public static final int DEFAULT_TAG;
    public boolean immutable;
    public boolean hasNestedMessages;
    public final BackingMap entries;

    static {
        DEFAULT_TAG = 0;
        new FieldSet(true);
    }

    /**
     * Matches by kind ordinal: 0 Integer, 1 Long, 2 Float, 3 Double, 4 Boolean, 5 String, 6
     * ByteOutput or byte[], 7 Integer, 8 MessageInfo; any other ordinal is a mismatch. A null
     * value throws from requireNonNull before any check. Example: a Long for an ordinal-0 field
     * sets matches false, leaves the block and throws IllegalArgumentException.
     */
    public static final void verifyType(FieldDescriptor descriptor, Object value) {
        WireFieldType type = descriptor.getType();
        byte[] bArr = ByteUtils.EMPTY_BYTES;
        Objects.requireNonNull(value);
        // Leaving this block means the value does not fit the field's type.
        mismatch: {
            boolean matches;
            switch (type.javaKind.ordinal()) {
                case 0:
                    matches = value instanceof Integer;
                    break;
                case 1:
                    matches = value instanceof Long;
                    break;
                case 2:
                    matches = value instanceof Float;
                    break;
                case 3:
                    matches = value instanceof Double;
                    break;
                case 4:
                    matches = value instanceof Boolean;
                    break;
                case 5:
                    matches = value instanceof String;
                    break;
                case 6:
                    // Kinds 6 to 8 return straight from the switch instead of setting matches.
                    if (!(value instanceof ByteOutput) && !(value instanceof byte[])) {
                        break mismatch;
                    }
                    return;
                case 7:
                    if (value instanceof Integer) {
                        return;
                    }
                    break mismatch;
                case 8:
                    if (value instanceof MessageInfo) {
                        return;
                    }
                    break mismatch;
                default:
                    break mismatch;
            }
            if (matches) {
                return;
            }
        }
        // Reached only on a mismatch; the exception text is built from the field number, its Java
        // kind and the value's class name.
        Object[] args = {descriptor.getNumber(), descriptor.getType().javaKind, value.getClass().getName()};
        String message = String.format(XorStrings.decodeXor("", ""), args);
        throw new IllegalArgumentException(message);
    }

    public final void makeImmutable() {
        // The guard turns repeat calls into no-ops, which the boolean constructor relies on
        // because it calls this twice.
        if (!this.immutable) {
            // Nested messages held in array entries are frozen through their schema and have their
            // memoized size cleared before the map itself is locked.
            for (int i = 0; i < this.entries.getNumArrayEntries(); i++) {
                Map.Entry entry = this.entries.getArrayEntryAt(i);
                if (entry.getValue() instanceof MessageBase) {
                    MessageBase value = (MessageBase) entry.getValue();
                    Objects.requireNonNull(value);
                    SchemaRegistry.INSTANCE.schemaFor(value.getClass()).makeImmutable(value);
                    value.clearMemoizedSize();
                }
            }
            // Locking the map also wraps repeated-field lists as unmodifiable views (see
            // SortedFieldMap).
            this.entries.makeImmutable();
            this.immutable = true;
        }
    }

    @Override
    public final Object clone() {
        // The copy starts mutable whatever this set's state, and each value goes through setField
        // again, so repeated lists get a new ArrayList while their elements are shared.
        FieldSet fieldSet = new FieldSet();
        for (int i = 0; i < this.entries.getNumArrayEntries(); i++) {
            Map.Entry entry = this.entries.getArrayEntryAt(i);
            fieldSet.setField((FieldDescriptor) entry.getKey(), entry.getValue());
        }
        BackingMap map = this.entries;
        // Overflow entries are replayed as well; an empty overflow map is swapped for an empty
        // iterable.
        for (Map.Entry entry : map.overflowEntries.isEmpty() ? CompatHelper.EMPTY_ITERABLE : map.overflowEntries.entrySet()) {
            fieldSet.setField((FieldDescriptor) entry.getKey(), entry.getValue());
        }
        // Copied directly because setField never changes hasNestedMessages.
        fieldSet.hasNestedMessages = this.hasNestedMessages;
        return fieldSet;
    }

    public FieldSet() {
        this.entries = new SortedFieldMap(16);
    }

    /**
     * The flag argument is ignored; the set is frozen at once, and the second makeImmutable call
     * returns immediately because immutable is already true.
     */
    public FieldSet(boolean z) {
        SortedFieldMap sortedfieldmap = new SortedFieldMap(0);
        this.entries = sortedfieldmap;
        makeImmutable();
        makeImmutable();
    }

    public final void setField(FieldDescriptor descriptor, Object object) {
        // Repeated fields must be given a List, and anything else throws IllegalArgumentException.
        // The list is copied before checking, so later changes to the caller's list do not reach
        // the set, and a bad element throws before anything is stored.
        if (descriptor.isRepeated()) {
            if (object instanceof List) {
                ArrayList arrayList = new ArrayList();
                arrayList.addAll((List) object);
                int iSize = arrayList.size();
                for (int i = 0; i < iSize; i++) {
                    Object next = arrayList.get(i);
                    FieldSet.verifyType(descriptor, next);
                }
                object = arrayList;
            } else {
                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
            }
        } else {
            FieldSet.verifyType(descriptor, object);
        }
        this.entries.putEntry(descriptor, object);
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if ((object instanceof FieldSet)) {
            // Two sets are equal when their backing maps are equal; immutable and
            // hasNestedMessages are not compared.
            return this.entries.equals(((FieldSet) object).entries);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.entries.hashCode();
    }
}
