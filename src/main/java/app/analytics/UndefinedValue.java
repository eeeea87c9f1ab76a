package app.analytics;

import app.strings.StringResources;
import java.util.Iterator;
import java.util.List;

public final class UndefinedValue implements Expression {
	@Override
	public final Expression toBoolean() {
		return UNDEFINED;
	}

	@Override
	public final Double toNumber() {
		return Double.valueOf(Double.NaN);
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		return obj instanceof UndefinedValue;
	}

	@Override
	public final String toStringValue() {
		return StringResources.decode("", "");
	}

	@Override
	public final Iterator keys() {
		return null;
	}

	@Override
	public final Boolean toBooleanObject() {
		return Boolean.FALSE;
	}

	@Override
	public final Expression call(String str, Scope2 scope2, List list) {
		throw new IllegalStateException(String.format(StringResources.decode("", ""), new Object[]{str}));
	}
}
