package app.analytics;

import app.util.XorStrings;
import java.util.Iterator;
import java.util.List;


public interface Expression {

    Expression UNDEFINED = new UndefinedValue();

    Expression JS_UNDEFINED = new JsUndefined();

    Expression ABORT_VALUE = new AbortValue(XorStrings.decodeXor("", ""));

    Expression ABORT_VALUE_2 = new AbortValue(XorStrings.decodeXor("", ""));

    Expression ABORT_VALUE_3 = new AbortValue(XorStrings.decodeXor("", ""));

    Expression TRUE_SYMBOL = new JsSymbol(Boolean.TRUE);

    Expression FALSE_SYMBOL = new JsSymbol(Boolean.FALSE);

    Expression EMPTY_STRING = new StringValue("");

    String toStringValue();

    Boolean toBooleanObject();

    Double toNumber();

    Iterator keys();

    Expression copy();

    Expression call(String method, Scope2 scope, List params);

}
