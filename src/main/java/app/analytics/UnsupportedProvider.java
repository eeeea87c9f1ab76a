package app.analytics;

import app.strings.StringResources;

public final class UnsupportedProvider implements SchemaFactory {
	@Override
	public final ComponentInstance createUnsupported(Class<?> cls) {
		throw new IllegalStateException(StringResources.decode("", ""));
	}

	@Override
	public final boolean supportsType(Class<?> cls) {
		return false;
	}
}
