/*
 * Declares one parameterless test method that returns a boolean.
 */
package app.analytics;

public interface Check {
   boolean check();
}
