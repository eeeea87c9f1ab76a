/*
 * Schema factory that declines every class: supports always returns false and create always throws
 * IllegalStateException.
 */
package app.analytics;

import app.util.XorStrings;


public final class UnsupportedProvider implements SchemaFactory {
	@Override
	public final ComponentInstance create(Class<?> cls) {
		throw new IllegalStateException(XorStrings.decodeXor("", ""));
	}

	@Override
	public final boolean supports(Class<?> cls) {
		return false;
	}
}
