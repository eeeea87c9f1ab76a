/*
 * Declares one yes-or-no query that implementers answer through isEnabled.
 */
package app.analytics;

public interface BooleanProvider {
    boolean isEnabled();
}
