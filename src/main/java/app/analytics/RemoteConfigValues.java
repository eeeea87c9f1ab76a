/*
 * Exposes five remote-configured values through StatsSnapshot, each read from a flag object built
 * once in the static block from a single FlagBuilder on one content URI. Every getter unboxes the
 * flag's current value, so each flag must yield the boxed type its getter casts to.
 */
package app.analytics;

import app.util.XorStrings;


public final class RemoteConfigValues implements StatsSnapshot {
	public static final FlagValue RATIO_KEY;
	public static final FlagValue THRESHOLD_KEY;
	public static final FlagValue TIMEOUT_KEY;
	public static final FlagValue NAME_KEY;
	public static final FlagValue LABEL_KEY;

	static {
		FlagBuilder flagBuilder = new FlagBuilder(UriCache.buildContentUri(XorStrings.decodeXor("", "")), false, true);
		RATIO_KEY = flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), false);
		XorStrings.decodeXor("", "");
		XorStrings.decodeXor("", "");
		Double valueOf = Double.valueOf(-3.0d);
		// This flag is built from the builder with a default of -3.0 and, unlike the others,
		// receives no name string.
		THRESHOLD_KEY = new DoubleFlag(flagBuilder, valueOf);
		// The two long flags default to -2 and -1 respectively.
		TIMEOUT_KEY = flagBuilder.longFlag(XorStrings.decodeXor("", ""), -2);
		NAME_KEY = flagBuilder.longFlag(XorStrings.decodeXor("", ""), -1);
		LABEL_KEY = new NullableFlagValue(flagBuilder, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
	}

	@Override
	public final double getDoubleValue() {
		return ((Double) THRESHOLD_KEY.get()).doubleValue();
	}

	@Override
	public final long getFirstLong() {
		return ((Long) TIMEOUT_KEY.get()).longValue();
	}

	@Override
	public final long getSecondLong() {
		return ((Long) NAME_KEY.get()).longValue();
	}

	@Override
	public final String getStringValue() {
		return (String) LABEL_KEY.get();
	}

	@Override
	public final boolean isEnabled() {
		return ((Boolean) RATIO_KEY.get()).booleanValue();
	}
}
