package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The script's built-in operations. The registries dispatch on a constant's ordinal, so each
 * constant stands where their switch cases put it; a call node names its built-in by that number.
 * The UNNAMED_n constants hold places no code names.
 */
public enum Builtin {
    ADD, UNNAMED_1, CALL, ASSIGN, BIT_AND, BIT_SHL, BIT_NOT, BIT_OR, BIT_SHR, BIT_USHR,
    BIT_XOR, BLOCK, VOID, LOOP, CONST, BREAK, UNNAMED_16, CREATE_ARRAY, CREATE_OBJECT, CONTINUE,
    DEFINE_FUNCTION, DIV, UNNAMED_22, EQUALS, EXPRESSION_LIST, FUNCTION, FOR_IN, FOR_IN_CONST, FOR_IN_LET, FOR_LET,
    FOR_OF, FOR_OF_CONST, FOR_OF_LET, GET, UNNAMED_34, GET_INDEX, GET_PROPERTY, GREATER_THAN, GREATER_THAN_EQUALS, IDENTITY_EQUALS,
    IDENTITY_NOT_EQUALS, IF, LESS_THAN, LESS_THAN_EQUALS, MOD, MUL, NEG, UNNAMED_47, NOT_EQUALS, NULL,
    UNNAMED_50, UNNAMED_51, LESS, GREATER, INDEX, LESS_EQUAL, GREATER_EQUAL, RETURN, SET_PROPERTY, SUB,
    SWITCH, CONDITIONAL, TYPEOF, UNDEFINED, VAR, WHILE;

    public static final Map<Integer, Builtin> byCode = new HashMap<>();

    static {
        for (Builtin builtin : values()) {
            byCode.put(builtin.ordinal(), builtin);
        }
    }
}
