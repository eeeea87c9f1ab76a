/*
 * Interface exposing three separate boolean flags for implementers to answer.
 */
package app.analytics;

public interface Flags2 {
	boolean isFlagA();

	boolean isFlagB();

	boolean isFlagC();
}
