/*
 * Marker interface with no members, so implementers take on no methods by declaring it.
 */
package app.measurement;

public interface ConfigMarker {}
