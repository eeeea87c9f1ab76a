package app.analytics;

import app.util.XorStrings;


public final class UnsupportedProvider implements SchemaFactory {
	@Override
	public final ComponentInstance createUnsupported(Class<?> cls) {
		throw new IllegalStateException(XorStrings.decodeXor("", ""));
	}

	@Override
	public final boolean supportsType(Class<?> cls) {
		return false;
	}
}
