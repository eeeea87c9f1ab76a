/*
 * Reads a StringFilter by casting this. Match type, expression and the case flag each come as a
 * has-check and a getter, and the expression list comes both whole (z) and as its size (v).
 */
package y1;

import app.analytics.StringFilter;
import java.util.List;

/** app.analytics.StringFilter under the names Store calls. */
public interface j2_2 {
    default boolean D() {
        return ((StringFilter) this).hasMatchType();
    }

    default int E() {
        return ((StringFilter) this).getMatchType();
    }

    default boolean C() {
        return ((StringFilter) this).hasExpression();
    }

    default String y() {
        return ((StringFilter) this).getExpression();
    }

    default boolean B() {
        return ((StringFilter) this).hasCaseSensitive();
    }

    default Boolean A() {
        return ((StringFilter) this).isCaseSensitive();
    }

    /**
     * Takes the size of the same list that z() returns; for example, a list of three expressions
     * gives 3.
     */
    default int v() {
        return ((StringFilter) this).getExpressionList().size();
    }

    default List z() {
        return ((StringFilter) this).getExpressionList();
    }
}
