/*
 * Appends text decoded by XorStrings.decodeXor from each data and key pair to the caller's
 * StringBuilder, mixed with a given value, and returns the builder's full text; the builder is
 * changed in place.
 */
package format;

import app.util.XorStrings;

/** Finishes a message built in a StringBuilder with its hidden text parts. */
public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String format(String data, String key, StringBuilder builder) {
        return builder.append(XorStrings.decodeXor(data, key)).toString();
    }

    public static String joinWithInt(String data, String key, StringBuilder builder, int value) {
        return builder.append(XorStrings.decodeXor(data, key)).append(value).toString();
    }

    public static String concat(String data, String key, StringBuilder builder, Object value, String data2, String key2) {
        // Appends the first decoded part, then the value as text, then the second decoded part.
        appendField(builder.append(XorStrings.decodeXor(data, key)), value, data2, key2);
        return builder.toString();
    }

    public static void appendField(StringBuilder builder, Object value, String data, String key) {
        builder.append(value).append(XorStrings.decodeXor(data, key));
    }
}
