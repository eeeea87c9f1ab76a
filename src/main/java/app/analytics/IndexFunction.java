package app.analytics;

import java.util.List;

/** A function that returns its argument at {@code index}. */
public final class IndexFunction extends PropertyObject {
    public final int index;

    public IndexFunction(int index) {
        super("");
        this.index = index;
    }

    @Override
    public final Expression call(Scope2 scope, List args) {
        return this.index < args.size() ? scope.resolve((Expression) args.get(this.index)) : Expression.UNDEFINED;
    }
}
