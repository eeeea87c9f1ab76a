/*
 * Accepts only the integers 1 and 2 as valid enum values, and rejects every other input, including
 * 0 and negatives. A single stateless instance is shared.
 */
package app.analytics;

public final class ProtoEnumVerifier implements IntChecker {

    public static final IntChecker instance = new ProtoEnumVerifier();

    @Override
    public final boolean isValidEnumValue(int value) {
        boolean stmt;
        switch (value) {
            case 1:
                stmt = true;
                break;
            case 2:
                stmt = true;
                break;
            default:
                stmt = false;
        }
        return stmt;
    }
}
