/*
 * Static helpers that turn Expression values into Java types and numbers, and that validate
 * builtin lookups and argument counts. allocateId increments a counter stored in a Scope2 through
 * toInt32. toJavaValue and toJavaMap call each other recursively and drop null results. toInt32,
 * toUint32 and truncate share the same rounding toward zero.
 */
package app.analytics;

import format.MessageFormatter;
import app.util.XorStrings;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ValueConverter2 {

    public static int allocateId(Scope2 scope2) {
        // Reads the counter under a fixed key, adds one and wraps the sum through toInt32; for
        // example, a stored 41.0 yields 42, which is written back before it is returned.
        int int32 = toInt32(scope2.lookup(XorStrings.decodeXor("", "")).toNumber().doubleValue() + 1.0d);
        // Above 1,000,000 the method throws without writing, so repeated calls keep throwing while
        // the stored value stays the same.
        if (int32 <= 1000000) {
            scope2.putUpdate(XorStrings.decodeXor("", ""), new NumberValue(Double.valueOf(int32)));
            return int32;
        }
        throw new IllegalStateException(XorStrings.decodeXor("", ""));
    }

    /**
     * Passes when the list has at least i entries; otherwise the message is formatted from the
     * name, the bound and the actual size.
     */
    public static void checkArgCountAtLeast(String str, int i, List<Expression> list) {
        if (list.size() >= i) {
            return;
        }
        throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), str, Integer.valueOf(i), Integer.valueOf(list.size())));
    }

    /**
     * Same check with i as an upper bound, so an empty list passes for any non-negative i.
     */
    public static void checkArgCountAtMost(String str, int i, List<Expression> list) {
        if (list.size() <= i) {
            return;
        }
        throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), str, Integer.valueOf(i), Integer.valueOf(list.size())));
    }

    /**
     * Requires exactly i entries; for example, i = 2 with three arguments throws.
     */
    public static void checkArgCountEquals(String str, int i, List<Expression> list) {
        if (list.size() == i) {
            return;
        }
        throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), str, Integer.valueOf(i), Integer.valueOf(list.size())));
    }

    /**
     * Parses the code as a decimal int and looks it up in Builtin.byCode. Null or empty input
     * skips the lookup and ends in IllegalArgumentException, as does an unknown code, while
     * non-numeric text throws NumberFormatException from parseInt.
     */
    public static Builtin getByCode(String str) {
        Builtin builtin = null;
        if (str != null && !str.isEmpty()) {
            builtin = Builtin.byCode.get(Integer.valueOf(Integer.parseInt(str)));
        }
        if (builtin != null) {
            return builtin;
        }
        throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), str));
    }

    public static boolean isInteger(Expression expression) {
        if (expression == null) {
            return false;
        }
        Double number = expression.toNumber();
        // True only for non-negative whole numbers: 3.0 passes, 2.5 fails the floor comparison,
        // -1.0 fails the sign test and NaN is rejected first. Positive infinity and -0.0 pass,
        // because floor leaves both unchanged.
        return !number.isNaN() && number.doubleValue() >= 0.0d && number.equals(Double.valueOf(Math.floor(number.doubleValue())));
    }

    public static boolean isSameValue(Expression expression, Expression expression2) {
        // Values of different classes never match. Both undefined kinds match any value of their
        // own class. Numbers compare with Double.equals, so NaN never matches and 0.0 differs from
        // -0.0. Strings compare by text, JsSymbol by toBoolean, and all other values by reference.
        if (!expression.getClass().equals(expression2.getClass())) {
            return false;
        }
        if (!(expression instanceof UndefinedValue) && !(expression instanceof JsUndefined)) {
            if (expression instanceof NumberValue) {
                return (Double.isNaN(expression.toNumber().doubleValue()) || Double.isNaN(expression2.toNumber().doubleValue())) ? false : expression.toNumber().equals(expression2.toNumber());
            } else if (expression instanceof StringValue) {
                return expression.toStringValue().equals(expression2.toStringValue());
            } else {
                if (expression instanceof JsSymbol) {
                    return expression.toBoolean().equals(expression2.toBoolean());
                }
                return expression == expression2;
            }
        }
        return true;
    }

    public static Object toJavaValue(Expression expression) {
        // Checks run in this order: NULL becomes null, UNDEFINED an empty String, objects a
        // HashMap and arrays an ArrayList, both built recursively. Anything else becomes its
        // number when toNumber is not NaN, and otherwise its string form.
        if (Expression.NULL.equals(expression)) {
            return null;
        }
        if (Expression.UNDEFINED.equals(expression)) {
            return "";
        }
        if (expression instanceof JsObject) {
            return toJavaMap((JsObject) expression);
        }
        if (expression instanceof JsArray) {
            ArrayList arrayList = new ArrayList();
            JsArray jsArray = (JsArray) expression;
            int i = 0;
            while (i < jsArray.size()) {
                if (i < jsArray.size()) {
                    int i2 = i + 1;
                    Object javaValue = toJavaValue(jsArray.getElement(i));
                    // Elements that convert to null are skipped, so the list can be shorter than
                    // the array and later elements move to lower positions.
                    if (javaValue != null) {
                        arrayList.add(javaValue);
                    }
                    i = i2;
                } else {
                    throw new NoSuchElementException(MessageFormatter.joinWithInt("", "", new StringBuilder(), i));
                }
            }
            return arrayList;
        } else if (!expression.toNumber().isNaN()) {
            return expression.toNumber();
        } else {
            return expression.toStringValue();
        }
    }

    // Truncates toward zero and wraps the result modulo 2^32 into an int.
    public static int toInt32(double d) {
        // NaN, both infinities and both zeros give 0.
        if (Double.isNaN(d) || Double.isInfinite(d) || d == 0.0d) {
            return 0;
        }
        // Example: 4294967297.7 floors to 4294967297 and leaves remainder 1, and -3.9 gives -3. A
        // remainder between 2^31 and 2^32 wraps negative in the int cast, so 3000000000 becomes
        // -1294967296.
        return (int) (long) (((d > 0.0d ? 1 : -1) * Math.floor(Math.abs(d))) % 4.294967296E9d);
    }

    public static Map<String, Object> toJavaMap(JsObject jsObject) {
        HashMap hashMap = new HashMap();
        // Iterates over a copy of the key set. Properties whose converted value is null, such as
        // NULL, are left out of the map.
        for (String str : new ArrayList<String>(jsObject.properties.keySet())) {
            Object javaValue = toJavaValue(jsObject.get(str));
            if (javaValue != null) {
                hashMap.put(str, javaValue);
            }
        }
        return hashMap;
    }

    public static long toUint32(double d) {
        // Reads the int32 bits as unsigned; for example, -1.0 gives -1 from toInt32, which becomes
        // 4294967295.
        return toInt32(d) & 4294967295L;
    }

    // Truncates toward zero; NaN becomes 0.
    public static double truncate(double d) {
        if (Double.isNaN(d)) {
            return 0.0d;
        }
        // Infinities and signed zeros pass through unchanged; -2.7 becomes -2.0 and 2.7 becomes
        // 2.0.
        return (Double.isInfinite(d) || d == 0.0d) ? d : (d > 0.0d ? 1 : -1) * Math.floor(Math.abs(d));
    }
}
