/*
 * Interface for two boolean checks, an enabled state and a flag load.
 */
package app.analytics;

public interface Toggles {
	boolean isEnabledA();

	boolean loadFlag();
}
