/*
 * Turns event names, parameter names, user-property names, argument arrays and bundles into log
 * text. When the LogClient reports itself disabled, values come back unchanged or as their own
 * toString. Otherwise, a name found in a fixed lookup table is rewritten with the entry at the
 * same index of a paired table. Bundles and arrays are walked recursively, and each value goes
 * through the matching formatter. The three static caches hold the rewritten names for each table
 * pair; all instances share them, and they fill lazily under a lock.
 */
package app.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import format.MessageFormatter;
import app.logging.LogClient;
import app.service.remote.Checks;
import app.util.XorStrings;

public final class LogFormatter
{
    /**
     * Each table pair has its own cache, so an index from one table never reads a name built from
     * another.
     */
    public static final AtomicReference nameCache;
    public static final AtomicReference userPropertyCache;
    public static final AtomicReference sanitizedCache;
    public final LogClient client;
    
    static {
        nameCache = new AtomicReference();
        userPropertyCache = new AtomicReference();
        sanitizedCache = new AtomicReference();
    }
    
    public LogFormatter(final LogClient client) {
        this.client = client;
    }
    
    /**
     * Finds s in array, by reference or by equals, and returns array2's entry at that index joined
     * with the original name and decoded separators. A name not in the table comes back unchanged,
     * and both tables must be the same length. Example: if s equals array[2], the result is
     * array2[2], a separator, array[2] and a closing piece, built once and kept in slot 2.
     */
    public static final String sanitize(final String s, final String[] array, final String[] array2, final AtomicReference atomicReference) {
        Checks.checkNotNull(array);
        Checks.checkNotNull(array2);
        Checks.checkNotNull(atomicReference);
        final int length = array.length;
        final int length2 = array2.length;
        int i = 0;
        Checks.checkArgument(length == length2);
        while (i < array.length) {
            final String candidate = array[i];
            if (s != candidate && !s.equals(candidate)) {
                i++;
                continue;
            }
            // Formatted names are built once and cached per index.
            synchronized (atomicReference) {
                String[] array3 = (String[])atomicReference.get();
                if (array3 == null) {
                    array3 = new String[array2.length];
                    atomicReference.set(array3);
                }
                String s2 = array3[i];
                if (s2 == null) {
                    s2 = array2[i] + XorStrings.decodeXor("", "") + array[i] + XorStrings.decodeXor("", "");
                    array3[i] = s2;
                }
                return s2;
            }
        }
        return s;
    }
    
    /**
     * Null input yields a fixed decoded string. Otherwise the items are joined after a decoded
     * prefix, with bundles going through formatBundle and all else through String.valueOf, and the
     * text is passed to MessageFormatter.format.
     */
    public final String formatArgs(final Object[] array) {
        if (array == null) {
            return XorStrings.decodeXor("", "");
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(XorStrings.decodeXor("", ""));
        for (int i = 0; i < array.length; ++i) {
            final Object o = array[i];
            String s;
            if (o instanceof Bundle) {
                s = this.formatBundle((Bundle)o);
            }
            else {
                s = String.valueOf(o);
            }
            if (s != null) {
                if (sb.length() != 1) {
                    sb.append(XorStrings.decodeXor("", ""));
                }
                sb.append(s);
            }
        }
        return MessageFormatter.format("", "", sb);
    }
    
    /**
     * Returns null for a null bundle, and bundle.toString() when logging is disabled. Otherwise it
     * writes each key through formatParamName, then its value, recursing through formatArgs for
     * nested bundles, object arrays and ArrayLists.
     */
    public final String formatBundle(final Bundle bundle) {
        String s = null;
        if (bundle == null) {
            return null;
        }
        if (!this.client.isEnabled()) {
            return bundle.toString();
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(XorStrings.decodeXor("", ""));
        for (final String s2 : bundle.keySet()) {
            if (sb.length() != 8) {
                sb.append(XorStrings.decodeXor("", ""));
            }
            sb.append(this.formatParamName(s2));
            sb.append(XorStrings.decodeXor("", ""));
            final Object value = bundle.get(s2);
            if (value instanceof Bundle) {
                // A nested bundle is wrapped in a one-element array, so formatArgs handles it and
                // calls back into formatBundle.
                s = this.formatArgs(new Object[] { value });
            }
            else if (value instanceof Object[]) {
                s = this.formatArgs((Object[])value);
            }
            else if (value instanceof ArrayList) {
                s = this.formatArgs(((ArrayList)value).toArray());
            }
            else {
                s = String.valueOf(value);
            }
            sb.append(s);
        }
        return MessageFormatter.format("", "", sb);
    }
    
    /**
     * event must not be null; with logging disabled, its own toString is returned. Otherwise the
     * decoded prefix, the origin field, the formatted name and the params follow in order. Null
     * params append the text "null", because StringBuilder.append writes that for a null String.
     */
    public final String formatEvent(final Event event) {
        if (!this.client.isEnabled()) {
            return event.toString();
        }
        final StringBuilder sb = new StringBuilder();
        sb.append(XorStrings.decodeXor("", ""));
        MessageFormatter.appendField(sb, event.origin, "", "");
        final StringBuilder sb2 = sb.append(this.formatName(event.name)).append(XorStrings.decodeXor("", ""));
        final EventParams2 params = event.params;
        String bundle;
        if (params == null) {
            bundle = null;
        }
        else if (!this.client.isEnabled()) {
            bundle = params.toString();
        }
        else {
            bundle = this.formatBundle(params.getExtras());
        }
        return sb2.append(bundle).toString();
    }
    
    /**
     * Null stays null. With logging enabled, event names are looked up in TableCodec's tables
     * through nameCache.
     */
    public final String formatName(final String s) {
        if (s == null) {
            return null;
        }
        if (!this.client.isEnabled()) {
            return s;
        }
        return sanitize(s, TableCodec.reverseTable, TableCodec.forwardTable, LogFormatter.nameCache);
    }
    
    /**
     * Parameter names use TableData's tables and userPropertyCache.
     */
    public final String formatParamName(final String s) {
        if (s == null) {
            return null;
        }
        if (!this.client.isEnabled()) {
            return s;
        }
        return sanitize(s, TableData.secondTable, TableData.firstTable, LogFormatter.userPropertyCache);
    }
    
    /**
     * Names that start with the decoded prefix go through MessageFormatter.concat instead of the
     * table lookup; the rest use StringTables and sanitizedCache.
     */
    public final String formatUserProperty(final String s) {
        if (s == null) {
            return null;
        }
        if (!this.client.isEnabled()) {
            return s;
        }
        if (s.startsWith(XorStrings.decodeXor("", ""))) {
            return MessageFormatter.concat("", "", new StringBuilder(), s, "", "");
        }
        return sanitize(s, StringTables.secondTable, StringTables.firstTable, LogFormatter.sanitizedCache);
    }

    // Another name its callers use for formatName(String).
    public final String formatEventName(final String s) {
        return formatName(s);
    }

    // Another name its callers use for formatName(String).
    public final String hashOf(final String s) {
        return formatName(s);
    }

    // Another name its callers use for formatParamName(String).
    public final String describeKey(final String s) {
        return formatParamName(s);
    }

    // Another name its callers use for formatUserProperty(String).
    public final String formatUserPropertyName(final String s) {
        return formatUserProperty(s);
    }

    // Another name its callers use for formatUserProperty(String).
    public final String formatPropertyName(final String s) {
        return formatUserProperty(s);
    }

    // Another name its callers use for formatUserProperty(String).
    public final String format(final String s) {
        return formatUserProperty(s);
    }
}
