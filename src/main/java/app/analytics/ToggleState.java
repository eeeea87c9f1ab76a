/*
 * Interface with two boolean queries, isEnabled and isLoaded, for implementers.
 */
package app.analytics;

public interface ToggleState {
    boolean isEnabled();

    boolean isLoaded();
}
