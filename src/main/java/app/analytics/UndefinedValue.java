/*
 * Represents the interpreter's undefined value: it converts to NaN, false and a fixed string,
 * equals any other UndefinedValue, and rejects method calls.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.Iterator;
import java.util.List;

public final class UndefinedValue implements Expression {
	@Override
	public final Expression copy() {
		// Returns the shared UNDEFINED constant instead of a new object.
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
		return XorStrings.decodeXor("", "");
	}

	@Override
	public final Iterator keys() {
		// Has no keys and returns null, so callers must check for null before iterating.
		return null;
	}

	@Override
	public final Boolean toBoolean() {
		return Boolean.FALSE;
	}

	@Override
	public final Expression call(String str, Scope2 scope2, List list) {
		// Every call throws IllegalStateException, with the requested method name put into the
		// message.
		throw new IllegalStateException(String.format(XorStrings.decodeXor("", ""), new Object[]{str}));
	}
}
