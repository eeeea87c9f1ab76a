/*
 * Declares two independent boolean checks, isValid and isReady, for implementers.
 */
package app.analytics;

public interface StatusProvider {
  boolean isValid();
  boolean isReady();
}
