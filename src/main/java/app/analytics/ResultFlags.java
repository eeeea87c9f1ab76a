/*
 * Three boolean flag queries; FlagSourceImpl implements them and ComponentHolder supplies them.
 */
package app.analytics;

public interface ResultFlags {
    boolean isPrimary();
    boolean isSecondary();
    boolean isTertiary();
}
