/*
 * Models a script object as an insertion-ordered map from property names to values. Reading a
 * missing name yields UNDEFINED, and putting null deletes the name, so the map never holds null.
 * Conversions follow fixed rules for objects, and copy hands back the same instance. Method calls
 * go through FunctionCallEvaluator, with the method name wrapped as a StringValue.
 */
package app.analytics;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A plain script object: named properties in the order they were first set. */
public final class JsObject implements Expression, ValueStorage {
    public final Map<String, Expression> properties = new LinkedHashMap<>();

    @Override
    public final boolean has(String name) {
        return this.properties.containsKey(name);
    }

    @Override
    public final Expression get(String name) {
        Expression value = this.properties.get(name);
        // Missing names read as UNDEFINED rather than null, so callers never get a Java null from
        // a property read.
        return value == null ? Expression.UNDEFINED : value;
    }

    @Override
    public final void put(String name, Expression value) {
        // A null value removes the property, so has() is false afterwards; e.g. put("a", null)
        // makes has("a") false.
        if (value == null) {
            this.properties.remove(name);
        } else {
            this.properties.put(name, value);
        }
    }

    // Another name its callers use for put.
    public final void setProperty(String name, Expression value) {
        put(name, value);
    }

    @Override
    public final String toStringValue() {
        return "[object Object]";
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.TRUE;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final Iterator keys() {
        return new WrappingIterator(this.properties.keySet().iterator());
    }

    @Override
    public final Expression copy() {
        // Returns this rather than a copy, so an object is shared by reference and a change made
        // through one holder shows in every other.
        return this;
    }

    @Override
    public final Expression call(String method, Scope2 scope, List params) {
        return FunctionCallEvaluator.invokeFunction(this, new StringValue(method), scope, params);
    }
}
