/*
 * Reads an ExpiryPolicyPrimeX by casting this: a boxed filter id (check E() before v()), the
 * property name, three boolean flags and the Condition typed as b2_2.
 */
package y1;

import app.analytics.ExpiryPolicyPrimeX;

/** app.analytics.ExpiryPolicyPrimeX (a user property filter) under the names Store calls. */
public interface g2_2 {
    default boolean E() {
        return ((ExpiryPolicyPrimeX) this).hasFilterId();
    }

    default Integer v() {
        return ((ExpiryPolicyPrimeX) this).getFilterId();
    }

    default String z() {
        return ((ExpiryPolicyPrimeX) this).getPropertyName();
    }

    default boolean B() {
        return ((ExpiryPolicyPrimeX) this).isSessionScoped();
    }

    default boolean C() {
        return ((ExpiryPolicyPrimeX) this).isSequenceScoped();
    }

    default boolean D() {
        return ((ExpiryPolicyPrimeX) this).isMatchRequired();
    }

    /**
     * The result can be read further through b2_2's accessors.
     */
    default b2_2 w() {
        return ((ExpiryPolicyPrimeX) this).getCondition();
    }
}
