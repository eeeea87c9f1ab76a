/*
 * Gives a user property filter message a second set of names: the name maps to its property name,
 * the value to its filter id and enabled to its session-scoped flag. Each default reaches the
 * message through a cast to ExpiryPolicyPrimeX.
 */
package analytics;

import app.analytics.ExpiryPolicyPrimeX;

/** An audience's user property filter as the config cache names it: app.analytics.ExpiryPolicyPrimeX. */
public interface ItemA {
    static void setName(ItemA item, String name) {
        ExpiryPolicyPrimeX.setPropertyName((ExpiryPolicyPrimeX) item, name);
    }

    default String getName() {
        return ((ExpiryPolicyPrimeX) this).getPropertyName();
    }

    app.analytics.MessageBuilder toBuilder();

    byte[] toByteArray();

    default boolean hasValue() {
        return ((ExpiryPolicyPrimeX) this).hasFilterId();
    }

    default int getValue() {
        return ((ExpiryPolicyPrimeX) this).getFilterId();
    }

    default boolean hasEnabled() {
        return ((ExpiryPolicyPrimeX) this).hasSessionScoped();
    }

    default boolean isEnabled() {
        return ((ExpiryPolicyPrimeX) this).isSessionScoped();
    }
}
