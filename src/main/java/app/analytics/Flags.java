/*
 * A contract of three boolean state queries: primary, secondary and enabled.
 */
package app.analytics;

public interface Flags {
    boolean isPrimary();

    boolean isSecondary();

    boolean isEnabled();
}
