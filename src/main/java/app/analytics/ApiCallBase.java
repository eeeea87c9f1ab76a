package app.analytics;

import java.util.Arrays;
import java.util.Comparator;

/** Orders array elements by a script compare function, or by their strings when there is none. */
public final class ApiCallBase implements Comparator<Expression> {
    public final PropertyObject compareFunction;
    public final Scope2 scope;

    public ApiCallBase(PropertyObject compareFunction, Scope2 scope) {
        this.compareFunction = compareFunction;
        this.scope = scope;
    }

    @Override
    public final int compare(Expression left, Expression right) {
        if (this.compareFunction == null) {
            return left.toStringValue().compareTo(right.toStringValue());
        }
        double order = this.compareFunction.call(this.scope, Arrays.asList(left, right)).toNumber();
        return order < 0 ? -1 : order > 0 ? 1 : 0;
    }
}
