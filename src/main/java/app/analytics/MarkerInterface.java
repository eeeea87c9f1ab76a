/*
 * Declares no members; implementing it only tags a type.
 */
package app.analytics;

public interface MarkerInterface {}
