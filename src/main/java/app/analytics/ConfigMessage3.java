/*
 * Holds a message with an int count, a boolean flag and two EventBatch sub-values, and records in
 * a bit mask which of them have been set. Static setters write a value and mark its bit,
 * has-methods read the bits, and getters return the stored values, with an absent batch replaced
 * by EventBatch's default instance. dynamicMethod answers the base class's numbered requests for a
 * new instance, a builder, the shared default or the schema description. The static block creates
 * and registers that default when the class loads.
 */
package app.analytics;

import app.util.XorStrings;


public final class ConfigMessage3 extends MessageBase implements MessageSchema, y1.w2_2, analytics.AudienceResult {
	private static final ConfigMessage3 DEFAULT_INSTANCE;
	/**
	 * Presence bits: 1 is count, 2 is first, 4 is second and 8 is enabled. Only the setters change
	 * them, and they only set bits, never clear them.
	 */
	private int bitField;
	private int count;
	private boolean enabled;
	private EventBatch first;
	private EventBatch second;

	@Override
	public final Object dynamicMethod(int i, Object obj, Object obj2) {
		// Requests are numbered from 1. For example, request 4 gives i2 = 3 and a new
		// ConfigMessage3, request 6 gives the shared default, and unmatched numbers such as 2 give
		// null.
		int i2 = i - 1;
		if (i2 == 0) {
			return Byte.valueOf((byte) 1);
		}
		if (i2 != 2) {
			if (i2 == 3) {
				return new ConfigMessage3();
			}
			if (i2 == 4) {
				return new EmptyMessage(null);
			}
			if (i2 != 5) {
				return null;
			}
			return DEFAULT_INSTANCE;
		}
		return new RawMessageInfo(DEFAULT_INSTANCE, XorStrings.decodeXor("", ""), new Object[]{XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")});
	}

	public final boolean hasCount() {
		return (this.bitField & 1) != 0;
	}

	public final boolean hasEnabled() {
		return (this.bitField & 8) != 0;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

	public final boolean hasSecond() {
		return (this.bitField & 4) != 0;
	}

	public final int getCount() {
		return this.count;
	}

	public final EventBatch getFirst() {
		EventBatch eventBatch = this.first;
		// A caller never gets null here, so hasSecond, not a null check, is how to tell whether
		// second was set.
		return eventBatch == null ? EventBatch.getDefaultInstance() : eventBatch;
	}

	public final EventBatch getSecond() {
		EventBatch eventBatch = this.second;
		return eventBatch == null ? EventBatch.getDefaultInstance() : eventBatch;
	}

	public static void setCount(ConfigMessage3 configMessage3, int count) {
		configMessage3.bitField |= 1;
		configMessage3.count = count;
	}

	public static EmptyMessage newBuilder5() {
		return (EmptyMessage) DEFAULT_INSTANCE.createBuilder();
	}

	public static void setFirst(ConfigMessage3 configMessage3, EventBatch firstValue) {
		// Bit 2 is set even when firstValue is null, and getFirst then still returns the default
		// batch.
		configMessage3.first = firstValue;
		configMessage3.bitField |= 2;
	}

	public static void setSecond(ConfigMessage3 configMessage3, EventBatch second) {
		configMessage3.second = second;
		configMessage3.bitField |= 4;
	}

	public static void setEnabled(ConfigMessage3 configMessage3, boolean enabled) {
		configMessage3.bitField |= 8;
		configMessage3.enabled = enabled;
	}

	public static ConfigMessage3 getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static {
		// The default must be registered before newBuilder5 or getDefaultInstance is used, which
		// the class initializer guarantees.
		ConfigMessage3 configMessage3 = new ConfigMessage3();
		DEFAULT_INSTANCE = configMessage3;
		MessageBase.registerDefaultInstance(ConfigMessage3.class, configMessage3);
	}
}
