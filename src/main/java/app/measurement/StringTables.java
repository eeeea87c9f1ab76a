/*
 * Holds two fixed string tables, each built once in the static initializer when the class first
 * loads, with every entry produced by a call to XorStrings.decodeXor.
 */
package app.measurement;

import app.util.XorStrings;


public final class StringTables {
    /**
     * Fifteen entries; the field is final but the array is not, so a change to an element is seen
     * by every reader.
     */
    public static final String[] firstTable;
    public static final String[] secondTable;

    static {
        // Entries are decoded in listed order, so an index into the table is the entry's position
        // in this list.
        firstTable = new String[]{
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
        };
        // Also fifteen entries, built the same way as firstTable.
        secondTable = new String[]{
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
        };
    }
}
