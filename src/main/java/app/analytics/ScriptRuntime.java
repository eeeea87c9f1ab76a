/*
 * Builds a script environment: a parentless root scope holding the built-ins, a global child
 * scope, and a registry of callable factories. The constructor installs a function bound to that
 * registry, a registry entry that creates CallableFunction, and a numeric zero value. evaluate
 * converts each settings message to an expression, resolves constants and boolean values in the
 * given scope, and returns the last result, or UNDEFINED for no input.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.concurrent.Callable;


public final class ScriptRuntime {
    public final Evaluator functions = new Evaluator();
    /**
     * Field initializers run in declaration order, so functions exists before this scope is built,
     * and rootScope before globalScope.
     */
    public final Scope2 rootScope = new Scope2((Scope2) null, this.functions);
    public final Scope2 globalScope = this.rootScope.createChild();
    public final CallableRegistry registry = new CallableRegistry();

    public ScriptRuntime() {
        FunctionWithCache functionWithCache = new FunctionWithCache(this.registry);
        String decode = XorStrings.decodeXor("", "");
        this.rootScope.putUpdate(decode, functionWithCache);
        String decode2 = XorStrings.decodeXor("", "");
        // Stored as a factory, so each lookup can make a new CallableFunction.
        Callable callable = CallableFunction::new;
        this.registry.callables.put(decode2, callable);
        NumberValue numberValue = new NumberValue(0.0d);
        String decode3 = XorStrings.decodeXor("", "");
        this.rootScope.putUpdate(decode3, numberValue);
    }

    public final Expression evaluate(Scope2 scope2, ProtoSettings... protoSettingsArr) {
        Expression expression = Expression.UNDEFINED;
        for (ProtoSettings jsonValue : protoSettingsArr) {
            expression = ValueConverter.toJsonValue(jsonValue);
            // Runs once for each settings message, before that message's expression is resolved.
            ValueConverter2.allocateId(this.rootScope);
            if (expression instanceof ConstantExpression) {
                expression = this.functions.resolveValue(scope2, expression);
            } else if (expression instanceof BoolValue) {
                expression = this.functions.resolveValue(scope2, expression);
            }
        }
        // Only the result of the last message is returned.
        return expression;
    }
}
