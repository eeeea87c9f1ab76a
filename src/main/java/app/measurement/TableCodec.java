/*
 * Converts strings in two directions using two parallel tables of strings that are produced by
 * XorStrings.decodeXor when the class is initialised. encode hands reverseTable first and
 * forwardTable second to CompatHelper.lookupArrayValue, and decode hands over the same pair in the
 * opposite order. singleTable and extraTable are public tables that neither method reads.
 */
package app.measurement;

import app.util.XorStrings;
import app.compat.CompatHelper;

public final class TableCodec {

    /**
     * Holds thirty-three entries, the same count as reverseTable; keep the lengths equal when
     * editing, because encode and decode always pass the two tables together.
     */
    public static final String forwardTable[] = {
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""),
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""),
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""),
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")
    };


    /**
     * A one-entry table, also built during class initialisation.
     */
    public static final String singleTable[] = {
        XorStrings.decodeXor("", "")
    };

    /**
     * Holds thirty-three entries, paired with forwardTable in both encode and decode.
     */
    public static final String reverseTable[] = {
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""),
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""),
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""),
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")
    };

    /**
     * Holds twenty entries.
     */
    public static final String extraTable[] = {
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""),
        XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")
    };

    /**
     * Passes reverseTable as the first table and forwardTable as the second.
     */
    public static String encode(String s) {
        return CompatHelper.lookupArrayValue(s, reverseTable, forwardTable);
    }

    /**
     * Passes the same two tables as encode, in swapped order.
     */
    public static String decode(String s) {
        return CompatHelper.lookupArrayValue(s, forwardTable, reverseTable);
    }


}
