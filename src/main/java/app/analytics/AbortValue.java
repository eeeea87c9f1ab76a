package app.analytics;

import java.util.Iterator;
import java.util.List;

/**
 * Ends a block early: a break, a continue or a return, told apart by {@code reason}; a return
 * carries its {@code value}.
 */
public final class AbortValue implements Expression {
    public final String reason;
    public final Expression value;

    public AbortValue(String reason) {
        this(reason, null);
    }

    public AbortValue(String reason, Expression value) {
        this.reason = reason;
        this.value = value;
    }

    @Override
    public final String toStringValue() {
        throw new IllegalStateException(this.reason);
    }

    @Override
    public final Boolean toBoolean() {
        throw new IllegalStateException(this.reason);
    }

    @Override
    public final Double toNumber() {
        throw new IllegalStateException(this.reason);
    }

    @Override
    public final Iterator keys() {
        return null;
    }

    @Override
    public final Expression copy() {
        return this;
    }

    @Override
    public final Expression call(String method, Scope2 scope, List params) {
        throw new IllegalStateException(this.reason);
    }
}
