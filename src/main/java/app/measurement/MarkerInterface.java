/*
 * Declares no members, so implementing it adds only a type.
 */
package app.measurement;

public interface MarkerInterface {

}
