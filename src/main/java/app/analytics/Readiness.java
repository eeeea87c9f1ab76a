/*
 * Declares one check reporting whether something is currently available.
 */
package app.analytics;

public interface Readiness {
  boolean isAvailable();
}
