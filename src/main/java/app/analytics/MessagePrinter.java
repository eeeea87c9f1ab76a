/*
 * Prints a message by reflection. It finds the public, non-static, no-argument getters named getX
 * or isX, sorts them by name, invokes each one, and prints the field name with the prefix removed
 * and its first letter lowercased. Lists print one line per element, and other values are skipped
 * when they equal their default. Nested messages recurse inside braces with two more spaces of
 * indent.
 */
package app.analytics;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** Prints the fields that a message's getters show as set, one a line, nested messages indented. */
public final class MessagePrinter {
    private MessagePrinter() {
    }

    public static void print(MessageBase message, StringBuilder out, int indent) {
        Method[] methods = message.getClass().getDeclaredMethods();
        // getDeclaredMethods returns methods in no set order, so sorting by name makes the output
        // repeatable.
        Arrays.sort(methods, Comparator.comparing(Method::getName));
        for (Method method : methods) {
            String name = method.getName();
            // For example, "getName" gives start 3 and field "name", and "isActive" gives 2 and
            // "active". Any other name gives 0 and is skipped, as is a bare "get" or "is".
            int start = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (start == 0 || name.length() == start || method.getParameterTypes().length != 0
                    || !Modifier.isPublic(method.getModifiers()) || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Object value = MessageBase.invokeMethod(method, message);
            String field = name.substring(start, start + 1).toLowerCase() + name.substring(start + 1);
            // Every element of a list prints, even a default one, and an empty list prints
            // nothing.
            if (value instanceof List) {
                for (Object element : (List) value) {
                    printValue(out, indent, field, element);
                }
            } else if (!isDefault(value)) {
                printValue(out, indent, field, value);
            }
        }
    }

    private static boolean isDefault(Object value) {
        // A value counts as default when it is null, false, "", any number equal to zero, or the
        // exact default instance of its message type. A separate message with all fields unset
        // still prints.
        return value == null || Boolean.FALSE.equals(value) || "".equals(value)
                || (value instanceof Number && ((Number) value).doubleValue() == 0)
                || (value instanceof MessageBase && value == ((MessageBase) value).getDefaultInstanceForType());
    }

    private static void printValue(StringBuilder out, int indent, String field, Object value) {
        out.append('\n');
        for (int i = 0; i < indent; i++) {
            out.append(' ');
        }
        out.append(field);
        if (value instanceof MessageBase) {
            out.append(" {");
            print((MessageBase) value, out, indent + 2);
            out.append('\n');
            for (int i = 0; i < indent; i++) {
                out.append(' ');
            }
            out.append('}');
        } else {
            // Strings are wrapped in double quotes, and other values print in their string form,
            // e.g. count: 3.
            out.append(": ").append(value instanceof String ? '"' + (String) value + '"' : value);
        }
    }
}
