package app.analytics;

import app.util.XorStrings;
import java.util.Iterator;
import java.util.List;


public interface Expression {

    Expression UNDEFINED = new UndefinedValue();

    Expression NULL = new JsUndefined();

    Expression ABORT_VALUE = new AbortValue(XorStrings.decodeXor("", ""));

    Expression ABORT_VALUE_2 = new AbortValue(XorStrings.decodeXor("", ""));

    Expression ABORT_VALUE_3 = new AbortValue(XorStrings.decodeXor("", ""));

    Expression TRUE = new JsSymbol(Boolean.TRUE);

    Expression FALSE = new JsSymbol(Boolean.FALSE);

    Expression EMPTY = new StringValue("");

    // Another name its callers use for UNDEFINED.
    Expression MISSING = UNDEFINED;

    // Another name its callers use for EMPTY.
    Expression UNSET_STRING = EMPTY;

    // Another name its callers use for NULL.
    Expression NULL_VALUE = NULL;

    String toStringValue();

    Boolean toBoolean();

    Double toNumber();

    Iterator keys();

    Expression copy();

    Expression call(String method, Scope2 scope, List params);

}
