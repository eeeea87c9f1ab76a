package app.analytics;

import java.util.List;

/** A condition's string filter: how to match (getMatchType), what to match and whether case counts. */
public final class StringFilter extends MessageBase implements MessageSchema, y1.j2_2 {
    private static final StringFilter DEFAULT_INSTANCE = new StringFilter();
    private int bitField;
    private int matchType;
    private String expression = "";
    private boolean caseSensitive;
    private MutableList expressionList = ProtoArrayList.EMPTY;

    static {
        MessageBase.registerDefaultInstance(StringFilter.class, DEFAULT_INSTANCE);
    }

    public static StringFilter getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // The field layout of this message is not in the tree.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 3:
                return new StringFilter();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final boolean hasMatchType() {
        return (bitField & 1) != 0;
    }

    /** The 1-based index of the match type (1 when the stored number names none), as Store's log switch reads it. */
    public final int getMatchType() {
        return matchType >= 0 && matchType <= 6 ? matchType + 1 : 1;
    }

    public final boolean hasExpression() {
        return (bitField & 2) != 0;
    }

    public final String getExpression() {
        return expression;
    }

    public final boolean isCaseSensitive() {
        return caseSensitive;
    }

    public final List getExpressionList() {
        return expressionList;
    }

    public final boolean hasCaseSensitive() {
        return (bitField & 4) != 0;
    }
}
