/*
 * Lets code typed against a3_2 reach EventRecord. The static methods create a builder or change a
 * given record through EventRecord's static setters, and the default methods read fields by
 * casting this. Each cast needs the object to really be an EventRecord, and the d3_2 argument an
 * EventParam, or a ClassCastException follows.
 */
package y1;

import app.analytics.EventParam;
import app.analytics.EventRecord;
import java.util.List;

/** app.analytics.EventRecord (an event in a bundle) under the names Store calls. */
public interface a3_2 {
    static z2_2 z() {
        return EventRecord.newBuilder();
    }

    static void E(a3_2 event, int index, d3_2 param) {
        EventRecord.setItem((EventRecord) event, index, (EventParam) param);
    }

    static void L(a3_2 event, long value) {
        EventRecord.setLongValue((EventRecord) event, value);
    }

    default List D() {
        return ((EventRecord) this).getParamsList();
    }

    default int w() {
        return ((EventRecord) this).getParamsCount();
    }

    default String C() {
        return ((EventRecord) this).getName();
    }

    /**
     * Pairs with y(): test presence before reading the boxed timestamp. N/x and M/v follow the
     * same has-then-get pattern for the previous timestamp and the count.
     */
    default boolean O() {
        return ((EventRecord) this).hasTimestamp();
    }

    default Long y() {
        return ((EventRecord) this).getTimestamp();
    }

    default boolean N() {
        return ((EventRecord) this).hasPreviousTimestamp();
    }

    default Long x() {
        return ((EventRecord) this).getPreviousTimestamp();
    }

    default boolean M() {
        return ((EventRecord) this).hasCount();
    }

    default Integer v() {
        return ((EventRecord) this).getCount();
    }
}
