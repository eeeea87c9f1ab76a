/*
 * Builds Expression trees from two kinds of input: protobuf settings nodes by their kind code, and
 * plain Java objects by runtime type. Both paths recurse, into settings arguments or into map
 * values and list elements. Unsupported input throws IllegalArgumentException.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


public final class ValueConverter {
    public static Expression toJsonValue(ProtoSettings protoSettings) {
        if (protoSettings == null) {
            return Expression.MISSING;
        }
        // After the shift, kind 2 is string, 3 number, 4 boolean and 5 a named constant with
        // arguments; kind 1 or any other value throws. A missing payload gives an unset value of
        // the matching kind instead of failing.
        switch (protoSettings.getKind() - 1) {
            case 1:
                if (protoSettings.hasStringValue()) {
                    return new StringValue(protoSettings.getStringValue());
                }
                return Expression.UNSET_STRING;
            case 2:
                if (protoSettings.hasNumberValue()) {
                    return new NumberValue(protoSettings.getNumberValue());
                }
                return new NumberValue(null);
            case 3:
                if (protoSettings.hasBooleanValue()) {
                    return new BooleanValue(protoSettings.getBooleanValue());
                }
                return new BooleanValue(null);
            case 4: {
                // Each argument is converted recursively in order, so nested settings become
                // nested expressions.
                List list = protoSettings.getArgumentsList();
                ArrayList arguments = new ArrayList<>();
                for (ProtoSettings item : (List<ProtoSettings>) list) {
                    arguments.add(toJsonValue(item));
                }
                String name = protoSettings.getName();
                return new ConstantExpression(name, arguments);
            }
            default:
                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        }
    }

    public static Expression fromObject(Object objArg) {
        if (objArg == null) {
            return Expression.NULL_VALUE;
        }
        if (objArg instanceof String) {
            return new StringValue((String) objArg);
        }
        // Long and Integer are widened to double, so 3L becomes NumberValue 3.0, just like a
        // Double.
        if (objArg instanceof Double) {
            return new NumberValue((Double) objArg);
        }
        if (objArg instanceof Long) {
            return new NumberValue(((Long) objArg).doubleValue());
        }
        if (objArg instanceof Integer) {
            return new NumberValue(((Integer) objArg).doubleValue());
        }
        if (objArg instanceof Boolean) {
            return new BooleanValue((Boolean) objArg);
        }
        if (objArg instanceof Map) {
            JsObject obj10 = new JsObject();
            Map map = (Map) objArg;
            // A null key is skipped, but its value is still converted first, so an unsupported
            // value under a null key still throws. Non-string keys use their toString text, so the
            // key 1 becomes "1".
            for (Object next : map.keySet()) {
                Expression value = fromObject(map.get(next));
                if (next != null) {
                    if (!(next instanceof String)) {
                        next = next.toString();
                    }
                    obj10.setProperty((String) next, value);
                }
            }
            return obj10;
        }
        // Anything not matched so far and not a List throws, for example a Float or an array.
        if (!(objArg instanceof List)) {
            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        }
        JsArray jArray = new JsArray();
        for (Object element : (List) objArg) {
            Expression expression = fromObject(element);
            // Each element is set at the array's current size, so elements are appended in list
            // order.
            jArray.setElement(jArray.size(), expression);
        }
        return jArray;
    }
}
