package app.analytics;

import enums.ExpiryPolicyNone;

/** Accepts the numbers of EventRecord2's enum field (the number filter's comparison type). */
public final class PlatformTypeVerifier implements IntChecker {
    public static final IntChecker INSTANCE = new PlatformTypeVerifier();

    @Override
    public final boolean isValidEnumValue(int value) {
        return ExpiryPolicyNone.fromNumber(value) != 0;
    }
}
