/*
 * Edits and reads a ProtoEventRecord. The static methods set or clear category, duration and ratio
 * through its static helpers, and the default methods cast this to read timestamp, label,
 * category, duration and ratio. Every receiver and argument must be a ProtoEventRecord.
 */
package y1;

import app.analytics.ProtoEventRecord;

/** app.analytics.ProtoEventRecord (a user property in a bundle) under the names Store calls. */
public interface s3_2 {
    static void E(s3_2 property, String value) {
        ProtoEventRecord.setCategory((ProtoEventRecord) property, value);
    }

    static void F(s3_2 property) {
        ProtoEventRecord.clearCategory((ProtoEventRecord) property);
    }

    /**
     * Duration can only be cleared through this type; no setter for it is exposed here.
     */
    static void H(s3_2 property) {
        ProtoEventRecord.clearDurationMs((ProtoEventRecord) property);
    }

    static void I(s3_2 property, double value) {
        ProtoEventRecord.setRatio((ProtoEventRecord) property, value);
    }

    static void J(s3_2 property) {
        ProtoEventRecord.clearRatio((ProtoEventRecord) property);
    }

    default boolean M() {
        return ((ProtoEventRecord) this).hasTimestamp();
    }

    default long x() {
        return ((ProtoEventRecord) this).getTimestamp();
    }

    default String A() {
        return ((ProtoEventRecord) this).getLabel();
    }

    default String B() {
        return ((ProtoEventRecord) this).getCategory();
    }

    /**
     * Duration and ratio come back as primitives, so check L() and K() to tell whether the field
     * is set.
     */
    default boolean L() {
        return ((ProtoEventRecord) this).hasDurationMs();
    }

    default long w() {
        return ((ProtoEventRecord) this).getDurationMs();
    }

    default boolean K() {
        return ((ProtoEventRecord) this).hasRatio();
    }

    default double v() {
        return ((ProtoEventRecord) this).getRatio();
    }
}
