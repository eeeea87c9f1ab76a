/*
 * Reads a Condition by casting this in each default method. Each has-method forwards a presence
 * check and the method after it returns that field, with the string and number filters handed back
 * typed as j2_2 and e2_2.
 */
package y1;

import app.analytics.Condition;

/** app.analytics.Condition (a parameter or property condition) under the names Store calls. */
public interface b2_2 {
    default boolean C() {
        return ((Condition) this).hasNegated();
    }

    default Boolean B() {
        return ((Condition) this).isNegated();
    }

    default boolean E() {
        return ((Condition) this).hasParamName();
    }

    default String z() {
        return ((Condition) this).getParamName();
    }

    default boolean F() {
        return ((Condition) this).hasStringFilter();
    }

    default j2_2 y() {
        return ((Condition) this).getStringFilter();
    }

    default boolean D() {
        return ((Condition) this).hasNumberFilter();
    }

    default e2_2 x() {
        return ((Condition) this).getNumberFilter();
    }
}
