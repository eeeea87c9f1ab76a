/*
 * Singleton IntChecker that accepts a value exactly when ExpiryPolicyNone.lookup returns nonzero
 * for it.
 */
package app.analytics;

import policy.ExpiryPolicyNone;

public final class ModeChecker implements IntChecker {

    public static final IntChecker INSTANCE = new ModeChecker();

    @Override
    public final boolean accepts(int i) {
        return ExpiryPolicyNone.lookup(i) != 0;
    }
}
