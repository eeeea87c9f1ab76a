package app.measurement;

import app.util.StringUtils;

public final class StringTables {
    public static final String[] firstTable;
    public static final String[] secondTable;

    static {
        firstTable = new String[]{
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
        };
        secondTable = new String[]{
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
                StringUtils.decodeXor("", ""),
        };
    }
}
