/*
 * Two boolean queries, primary and secondary, for flag implementations to answer.
 */
package app.analytics;

public interface FlagSource4 {
    boolean isPrimary();
    boolean isSecondary();
}
