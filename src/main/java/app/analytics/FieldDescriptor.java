/*
 * Describes one field by number, wire type and repeatedness, and is Comparable so it can key a
 * sorted field map.
 */
package app.analytics;

public interface FieldDescriptor extends Comparable {
    int getNumber();

    WireFieldType getType();

    boolean isRepeated();
}
