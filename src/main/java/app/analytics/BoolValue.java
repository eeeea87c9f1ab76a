package app.analytics;

import java.util.List;

/** A script value that can be called: a function. */
public interface BoolValue extends Expression {

    /** Calls the function; the arguments are resolved in {@code scope}. */
    Expression call(Scope2 scope, List args);
}
