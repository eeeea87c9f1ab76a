/*
 * Represents the script null value, which prints as "null", is falsy and converts to 0.0. It holds
 * no state, so every instance is equal to every other with hash 1, and copy returns itself.
 */
package app.analytics;

import java.util.Iterator;
import java.util.List;

/** The script's null value: loosely equal to undefined, but not the same value. */
public final class JsUndefined implements Expression {

    @Override
    public final String toStringValue() {
        return "null";
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final Double toNumber() {
        return 0.0d;
    }

    @Override
    public final Iterator keys() {
        return null;
    }

    @Override
    public final Expression copy() {
        // There is no state to copy, so the same instance can be shared.
        return this;
    }

    @Override
    public final Expression call(String method, Scope2 scope, List params) {
        // Calling any method on null fails, and the message names the method.
        throw new IllegalStateException(method);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof JsUndefined;
    }

    @Override
    public final int hashCode() {
        return 1;
    }
}
