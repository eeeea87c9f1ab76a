/*
 * Works on EventParam values. The static methods create a builder, or set, clear and nest fields
 * through EventParam's static helpers, and the default methods read fields by casting this. A
 * parameter here has a name, string, long and double values, and nested parameters; every argument
 * or receiver must be an EventParam.
 */
package y1;

import app.analytics.EventParam;
import java.util.List;

/** app.analytics.EventParam (an event's parameter) under the names Store calls. */
public interface d3_2 {
    static c3_2 z() {
        return EventParam.newBuilder();
    }

    static void E(d3_2 param, String name) {
        EventParam.setName((EventParam) param, name);
    }

    static void F(d3_2 param, String value) {
        EventParam.setStringValue((EventParam) param, value);
    }

    static void G(d3_2 param) {
        EventParam.clearStringValue((EventParam) param);
    }

    static void I(d3_2 param) {
        EventParam.clearLongValue((EventParam) param);
    }

    static void J(d3_2 param, double value) {
        EventParam.setDoubleValue((EventParam) param, value);
    }

    static void K(d3_2 param) {
        EventParam.clearDoubleValue((EventParam) param);
    }

    /**
     * L appends one nested parameter, M appends a whole list and N empties the list; x() and D()
     * read the count and the list back.
     */
    static void L(d3_2 param, d3_2 nested) {
        EventParam.addParam((EventParam) param, (EventParam) nested);
    }

    static void M(d3_2 param, List nested) {
        EventParam.addAllParams((EventParam) param, nested);
    }

    static void N(d3_2 param) {
        EventParam.clearParams((EventParam) param);
    }

    default String B() {
        return ((EventParam) this).getName();
    }

    default boolean R() {
        return ((EventParam) this).hasName();
    }

    default boolean S() {
        return ((EventParam) this).hasStringValue();
    }

    default String C() {
        return ((EventParam) this).getStringValue();
    }

    default boolean Q() {
        return ((EventParam) this).hasLongValue();
    }

    default long y() {
        return ((EventParam) this).getLongValue();
    }

    default boolean O() {
        return ((EventParam) this).hasDoubleValue();
    }

    default double v() {
        return ((EventParam) this).getDoubleValue();
    }

    default int x() {
        return ((EventParam) this).getParamsCount();
    }

    default List D() {
        return ((EventParam) this).getParamsList();
    }
}
