/*
 * Callable property object whose call ignores its scope and arguments and returns itself as the
 * resulting expression.
 */
package app.analytics;

import java.util.List;

import app.util.XorStrings;

public final class EmptyResultFunction extends PropertyObject {
    public EmptyResultFunction() {
        super(XorStrings.decodeXor("", ""));
    }

    @Override
    public Expression call(Scope2 context, List args) {
        return this;
    }
}
