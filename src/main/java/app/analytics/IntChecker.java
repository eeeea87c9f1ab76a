package app.analytics;

/** Tells whether a number is one of an enum field's known values. */
public interface IntChecker {
    boolean isValidEnumValue(int value);
}
