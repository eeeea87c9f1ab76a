package app.measurement;

import app.compat.CompatHelper;

public final class TableCodec {

    public static final String forwardTable[] = {
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""),
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""),
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""),
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", "")
    };


    public static final String singleTable[] = {
        StringTable.StringUtils.decode("", "")
    };

    public static final String reverseTable[] = {
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""),
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""),
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""),
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", "")
    };

    public static final String extraTable[] = {
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""),
        StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", ""), StringTable.StringUtils.decode("", "")
    };

    public static String encode(String s) {
        return CompatHelper.lookupArrayValue(s, reverseTable, forwardTable);
    }

    public static String decode(String s) {
        return CompatHelper.lookupArrayValue(s, forwardTable, reverseTable);
    }


}
