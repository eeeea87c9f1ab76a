/*
 * Maps each built-in to the registry that implements it, filled once in the constructor from six
 * registries, and resolves expressions against that map. Only ConstantExpression nodes are treated
 * as calls; every other expression evaluates to itself.
 */
package app.analytics;

import java.util.EnumMap;
import java.util.Map;

/** Evaluates a script's expression tree: a call node runs its built-in, any other value is itself. */
public final class Evaluator {
    public final Map<Builtin, FunctionRegistry> registries = new EnumMap<>(Builtin.class);

    public Evaluator() {
        FunctionRegistry[] all = {new OperatorFunctions(0), new OperatorFunctions(1), new OperatorFunctions(2),
                new ScriptOperator(0), new ScriptOperator(1), new ScriptOperator(2)};
        // A built-in listed by two registries ends up with the later one in the array, since put
        // overwrites.
        for (FunctionRegistry registry : all) {
            for (Object builtin : registry.functions) {
                this.registries.put((Builtin) builtin, registry);
            }
        }
    }

    public final Expression resolveValue(Scope2 scope, Expression expression) {
        if (!(expression instanceof ConstantExpression)) {
            return expression;
        }
        ConstantExpression call = (ConstantExpression) expression;
        Builtin builtin = ValueConverter2.getByCode(call.name);
        FunctionRegistry registry = this.registries.get(builtin);
        // A built-in that no registry lists fails here, with its name as the exception message.
        if (registry == null) {
            throw new IllegalArgumentException(builtin.name());
        }
        // The registry receives the node's numeric code, the scope and the node's values as they
        // stand.
        return registry.createFunction(call.name, scope, call.values);
    }
}
