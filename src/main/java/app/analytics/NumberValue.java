/*
 * Wraps a Double as a script number. It prints integral values without a decimal point, is falsy
 * only for NaN and zero, and compares by Double.equals.
 */
package app.analytics;

import java.util.Iterator;
import java.util.List;

/** A script number. */
public final class NumberValue implements Expression {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    @Override
    public final String toStringValue() {
        double number = this.value;
        // Whole numbers below 1e18 in magnitude print through long, so 3.0 shows as "3" and -0.0
        // as "0". NaN, infinities, fractions and larger values keep Double's form, e.g. 1.0E20.
        if (number == Math.rint(number) && Math.abs(number) < 1.0E18d) {
            return String.valueOf((long) number);
        }
        return String.valueOf(number);
    }

    @Override
    public final Boolean toBoolean() {
        // NaN and both zeros are false, because -0.0 != 0.0 is false in Java.
        return !this.value.isNaN() && this.value != 0.0d;
    }

    @Override
    public final Double toNumber() {
        return this.value;
    }

    @Override
    public final Iterator keys() {
        return null;
    }

    @Override
    public final Expression copy() {
        return new NumberValue(this.value);
    }

    @Override
    public final Expression call(String method, Scope2 scope, List params) {
        throw new IllegalArgumentException(method);
    }

    @Override
    public final boolean equals(Object obj) {
        // Double.equals compares bit patterns, so here NaN equals NaN while 0.0 does not equal
        // -0.0, unlike ==.
        return obj instanceof NumberValue && this.value.equals(((NumberValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return toStringValue();
    }
}
