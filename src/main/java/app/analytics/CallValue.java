/*
 * Represents a function written in the script and runs it. A call opens a child of the scope the
 * function was defined in, binds each parameter name to the matching argument resolved in the
 * caller's scope, and then evaluates the body as one sequence.
 */
package app.analytics;

import java.util.List;

/** A function written in the script: its parameter names, its body and the scope it was made in. */
public final class CallValue extends PropertyObject {
    public final List params;
    public final List body;
    public final Scope2 scope;

    public CallValue(String name, List params, List body, Scope2 scope) {
        super(name);
        this.params = params;
        this.body = body;
        this.scope = scope;
    }

    @Override
    public final Expression call(Scope2 caller, List args) {
        // The child comes from the defining scope, not the caller's, so the body sees the
        // variables around its definition; the caller is used only to resolve arguments.
        Scope2 local = this.scope.createChild();
        for (int i = 0; i < this.params.size(); i++) {
            // A missing argument becomes undefined, and extra arguments are never resolved: params
            // (a, b) called with one argument bind b to UNDEFINED.
            Expression arg = i < args.size() ? caller.resolve((Expression) args.get(i)) : Expression.UNDEFINED;
            local.putLocal(((Expression) this.params.get(i)).toStringValue(), arg);
        }
        Expression result = local.resolveMany(new JsArray(this.body));
        // Only an AbortValue that carries a value gives a result; a body that ends without one
        // returns undefined.
        if (result instanceof AbortValue && ((AbortValue) result).value != null) {
            return ((AbortValue) result).value;
        }
        return Expression.UNDEFINED;
    }
}
