/*
 * Null-safe equality: identical references, including two nulls, match; otherwise the first
 * argument's equals decides.
 */
package app.analytics;

import javax.annotation.CheckForNull;

public final class Equivalence extends ObjectsBase {

    public static boolean nullSafeEquals(@CheckForNull Object obj, @CheckForNull Object obj2) {
        return obj == obj2 || (obj != null && obj.equals(obj2));
    }
}
