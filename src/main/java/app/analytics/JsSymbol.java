/*
 * Wraps a Java Boolean as a script boolean that prints as "true" or "false", converts to 1.0 or
 * 0.0, compares by its wrapped value, and has no keys or callable methods.
 */
package app.analytics;

import java.util.Iterator;
import java.util.List;

/** A script boolean. */
public class JsSymbol implements Expression {
    public final Boolean value;

    public JsSymbol(Boolean value) {
        this.value = value;
    }

    @Override
    public final String toStringValue() {
        return String.valueOf(this.value);
    }

    @Override
    public final Boolean toBoolean() {
        return this.value;
    }

    @Override
    public final Double toNumber() {
        return this.value ? 1.0d : 0.0d;
    }

    @Override
    public final Iterator keys() {
        // Returns null rather than an empty iterator, so callers must check before iterating.
        return null;
    }

    @Override
    public final Expression copy() {
        return new JsSymbol(this.value);
    }

    @Override
    public final Expression call(String method, Scope2 scope, List params) {
        // Booleans have no callable methods; the exception message carries the method name that
        // was asked for.
        throw new IllegalArgumentException(method);
    }

    @Override
    public final boolean equals(Object obj) {
        // Equality goes by the wrapped Boolean, so two separate JsSymbol(true) instances are equal
        // and share a hash code.
        return obj instanceof JsSymbol && this.value.equals(((JsSymbol) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }
}
