package enums;

/**
 * The number filter's comparison types (EventRecord2's enum field): maps a number as stored in the
 * message to its 1-based index, 0 for a number that names no type. Five numbers, 0 to 4, are known:
 * the switch over the index in Store.appendOrigin lists four cases and a default.
 */
public final class ExpiryPolicyNone {
    public static int fromNumber(int number) {
        return number >= 0 && number <= 4 ? number + 1 : 0;
    }
}
