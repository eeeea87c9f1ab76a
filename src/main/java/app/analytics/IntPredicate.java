/*
 * Enum-value checker that accepts any int ViewUtils.remapIndex maps to a non-zero result.
 */
package app.analytics;

public final class IntPredicate implements IntChecker {
	public static final IntChecker INSTANCE = new IntPredicate();

	@Override
	public final boolean isValidEnumValue(int i) {
		return ViewUtils.remapIndex(i) != 0;
	}
}
