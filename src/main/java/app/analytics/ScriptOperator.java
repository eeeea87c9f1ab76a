/*
 * Evaluates a small scripting language's builtin operations: comparisons, loops, and variable,
 * property and literal handling. The constructor picks one of three builtin groups by kind and
 * adds it to the inherited functions list. createFunction later dispatches on the same kind and on
 * the ordinal of the named builtin to run the call against a Scope2. Loop forms hand each
 * iteration to a task created from a TaskFactory and fold over keys or iterable elements. They
 * stop early when the body yields an AbortValue with a recognised reason. The static comparison
 * helpers implement loose equality and ordering with string and number coercion.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.Iterator;
import java.util.List;


/**
 * createFunction receives the builtin name, the calling scope and the raw argument expressions;
 * each branch chooses which arguments to resolve eagerly and which to keep unevaluated for
 * repeated evaluation.
 */
public final class ScriptOperator extends FunctionRegistry {

    /**
     * Fixed at construction; selects both the registered builtin group and the createFunction
     * branch, so the two must agree for a call to reach its handler.
     */
    public final int kind;

    /**
     * Kind 1 registers the loop builtins, kind 2 the assignment and data builtins, and any other
     * value the comparison builtins. createFunction sends 0 to comparisons, 1 to loops and every
     * other value to the assignment and data group.
     */
    public ScriptOperator(final int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.functions.add(Builtin.FOR_IN);
                this.functions.add(Builtin.FOR_IN_CONST);
                this.functions.add(Builtin.FOR_IN_LET);
                this.functions.add(Builtin.FOR_LET);
                this.functions.add(Builtin.FOR_OF);
                this.functions.add(Builtin.FOR_OF_CONST);
                this.functions.add(Builtin.FOR_OF_LET);
                this.functions.add(Builtin.WHILE);
                break;
            case 2:
                this.functions.add(Builtin.ASSIGN);
                this.functions.add(Builtin.CONST);
                this.functions.add(Builtin.CREATE_ARRAY);
                this.functions.add(Builtin.CREATE_OBJECT);
                this.functions.add(Builtin.EXPRESSION_LIST);
                this.functions.add(Builtin.GET);
                this.functions.add(Builtin.GET_INDEX);
                this.functions.add(Builtin.GET_PROPERTY);
                this.functions.add(Builtin.NULL);
                this.functions.add(Builtin.SET_PROPERTY);
                this.functions.add(Builtin.TYPEOF);
                this.functions.add(Builtin.UNDEFINED);
                this.functions.add(Builtin.VAR);
                break;
            default:
                this.functions.add(Builtin.EQUALS);
                this.functions.add(Builtin.GREATER_THAN);
                this.functions.add(Builtin.GREATER_THAN_EQUALS);
                this.functions.add(Builtin.IDENTITY_EQUALS);
                this.functions.add(Builtin.IDENTITY_NOT_EQUALS);
                this.functions.add(Builtin.LESS_THAN);
                this.functions.add(Builtin.LESS_THAN_EQUALS);
                this.functions.add(Builtin.NOT_EQUALS);
                break;
        }
    }

    /**
     * Runs the body once per key of the resolved collection, which gives the for-in forms their
     * key-by-key iteration.
     */
    public static Expression foldArray(final TaskFactory taskFactory, final Expression expression, final Expression expression2) {
        return foldIterator(taskFactory, expression.keys(), expression2);
    }

    /**
     * Used by the for-of forms; the collection must itself implement Iterable, so a value that
     * only exposes keys is rejected here rather than iterated.
     */
    public static Expression foldIterable(final TaskFactory taskFactory, final Expression expression, final Expression expression2) {
        if (expression instanceof Iterable) {
            return foldIterator(taskFactory, ((Iterable) expression).iterator(), expression2);
        }
        // Raised before any iteration, so the body never runs for a non-iterable collection.
        throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
    }

    /**
     * Shared loop driver: each element gets its own task from the factory, and the body array runs
     * inside it. A null iterator counts as an empty loop and yields UNDEFINED.
     */
    public static Expression foldIterator(final TaskFactory taskFactory, final Iterator iterator, final Expression expression) {
        if (iterator != null) {
            while (iterator.hasNext()) {
                // The body argument must be a JsArray, because resolveMany takes one; any other
                // body type fails with a cast exception on the first element.
                final Expression evaluate = taskFactory.createTask((Expression) iterator.next()).resolveMany((JsArray) expression);
                // An AbortValue matching the first decoded reason ends the loop with UNDEFINED.
                // One matching the second is returned unchanged so the enclosing code sees it. Any
                // other result lets iteration continue.
                if (evaluate instanceof AbortValue && XorStrings.decodeXor("", "").equals(((AbortValue) evaluate).reason)) {
                    return Expression.UNDEFINED;
                }
                if (evaluate instanceof AbortValue && XorStrings.decodeXor("", "").equals(((AbortValue) evaluate).reason)) {
                    return evaluate;
                }
            }
        }
        // Reached after the last element or when the iterator is null; a loop that finishes
        // normally produces no value.
        return Expression.UNDEFINED;
    }

    /**
     * Strict less-than with coercion: storage objects become their string form first. Two strings
     * compare lexicographically, and anything else compares numerically.
     */
    public static boolean isLessThan(Expression valueStorage, Expression valueStorage2) {
        if (valueStorage instanceof ValueStorage) {
            // Converting storage objects to strings first means two objects are ordered by their
            // string forms, not by identity or content.
            valueStorage = new StringValue(valueStorage.toStringValue());
        }
        if (valueStorage2 instanceof ValueStorage) {
            valueStorage2 = new StringValue(valueStorage2.toStringValue());
        }
        // Lexicographic, not numeric: "10" against "9" compares '1' with '9', so "10" is less and
        // the result is true.
        if (valueStorage instanceof StringValue && valueStorage2 instanceof StringValue) {
            return valueStorage.toStringValue().compareTo(valueStorage2.toStringValue()) < 0;
        }
        final double doubleValue = valueStorage.toNumber().doubleValue();
        final double doubleValue2 = valueStorage2.toNumber().doubleValue();
        // A NaN on either side gives false. Two zeros also give false, so -0.0 < 0.0 is false even
        // though Double.compare would order them. Example: 3 and 5 pass the NaN and zero checks,
        // and Double.compare(3.0, 5.0) < 0 gives true.
        return !Double.isNaN(doubleValue) && !Double.isNaN(doubleValue2) && (doubleValue != 0.0 || doubleValue2 != 0.0) && (doubleValue != 0.0 || doubleValue2 != 0.0) && Double.compare(doubleValue, doubleValue2) < 0;
    }

    /**
     * Loose equality. Values of different classes are coerced step by step and compared again by
     * recursion until both sides share a class. Same-class values then compare by type-specific
     * rules.
     */
    public static boolean isLooseEquals(final Expression expression, final Expression expression2) {
        if (!expression.getClass().equals(expression2.getClass())) {
            // The two undefined representations count as equal to each other even though their
            // classes differ.
            if ((expression instanceof UndefinedValue || expression instanceof JsUndefined) && (expression2 instanceof UndefinedValue || expression2 instanceof JsUndefined)) {
                return true;
            }
            // This condition is false only for number-versus-string, which goes to the else
            // branch. There the string side becomes a NumberValue, so the next call takes the
            // same-class numeric path.
            if (!(expression instanceof NumberValue) || !(expression2 instanceof StringValue)) {
                if (expression instanceof StringValue && expression2 instanceof NumberValue) {
                    return isLooseEquals(new NumberValue(expression.toNumber()), expression2);
                }
                // A JsSymbol on either side is replaced by a NumberValue built from its toNumber
                // result before comparing again.
                if (expression instanceof JsSymbol) {
                    return isLooseEquals(new NumberValue(expression.toNumber()), expression2);
                }
                if (expression2 instanceof JsSymbol) {
                    return isLooseEquals(expression, new NumberValue(expression2.toNumber()));
                }
                // A storage object compared with a string or number is reduced to its string form.
                // When the other side is a number, a further recursion then converts that string
                // to a number.
                if ((expression instanceof StringValue || expression instanceof NumberValue) && expression2 instanceof ValueStorage) {
                    return isLooseEquals(expression, new StringValue(expression2.toStringValue()));
                }
                if (expression instanceof ValueStorage && (expression2 instanceof StringValue || expression2 instanceof NumberValue)) {
                    return isLooseEquals(new StringValue(expression.toStringValue()), expression2);
                }
                // Any other mixed-class pair, such as an undefined value against a number, is
                // never loosely equal.
                return false;
            }
            else {
                return isLooseEquals(expression, new NumberValue(expression2.toNumber()));
            }
        }
        // From here both sides have the same class.
        if (expression instanceof UndefinedValue || expression instanceof JsUndefined) {
            return true;
        }
        // NaN is unequal to everything, including another NaN, so two NaN numbers return false
        // here.
        if (expression instanceof NumberValue) {
            return !Double.isNaN(expression.toNumber().doubleValue()) && !Double.isNaN(expression2.toNumber().doubleValue()) && expression.toNumber().doubleValue() == expression2.toNumber().doubleValue();
        }
        if (expression instanceof StringValue) {
            return expression.toStringValue().equals(expression2.toStringValue());
        }
        // Same-class JsSymbol values compare by their boolean conversion.
        if (expression instanceof JsSymbol) {
            return expression.toBoolean().equals(expression2.toBoolean());
        }
        // Other same-class values, such as storage objects, are equal only when they are the same
        // instance.
        return expression == expression2;
    }

    /**
     * Less-or-equal computed as not-greater. It first requires both sides to be strings, or both
     * to convert to non-NaN numbers, so NaN operands give false instead of the true that
     * !isLessThan would give.
     */
    public static boolean isLessOrEqual(Expression valueStorage, Expression valueStorage2) {
        if (valueStorage instanceof ValueStorage) {
            valueStorage = new StringValue(valueStorage.toStringValue());
        }
        if (valueStorage2 instanceof ValueStorage) {
            valueStorage2 = new StringValue(valueStorage2.toStringValue());
        }
        // Example: "b" and "a" are both strings, and isLessThan("a", "b") is true, so the result
        // is false. For 2 and 2, neither is NaN and isLessThan(2, 2) is false, so the result is
        // true.
        return ((valueStorage instanceof StringValue && valueStorage2 instanceof StringValue) || (!Double.isNaN(valueStorage.toNumber().doubleValue()) && !Double.isNaN(valueStorage2.toNumber().doubleValue()))) && !isLessThan(valueStorage2, valueStorage);
    }

    /**
     * The scope supplied as pointer both resolves the arguments and receives any bindings the
     * builtin makes; arguments left unresolved are later evaluated in that scope or in a child of
     * it.
     */
    @Override
    public final Expression createFunction(final String name, final Scope2 pointer, final List list) {
        switch (this.kind) {
            case 0: {
                // Every comparison takes exactly two arguments, and both are resolved once before
                // comparing.
                ValueConverter2.checkArgCountEquals(ValueConverter2.getByCode(name).name(), 2, list);
                final Expression left = pointer.resolve((Expression) list.get(0));
                final Expression right = pointer.resolve((Expression) list.get(1));
                // Ordinals 23 and 48 give loose equality and its negation, 42 and 43 give
                // less-than and less-or-equal, and 39 and 40 give same-value equality and its
                // negation.
                final int ordinal = ValueConverter2.getByCode(name).ordinal();
                boolean b2;
                if (ordinal == 23) {
                    b2 = isLooseEquals(left, right);
                }
                else if (ordinal == 48) {
                    b2 = !isLooseEquals(left, right);
                }
                else if (ordinal == 42) {
                    b2 = isLessThan(left, right);
                }
                else if (ordinal == 43) {
                    b2 = isLessOrEqual(left, right);
                }
                else {
                    switch (ordinal) {
                        case 37: {
                            // Greater-than reuses less-than with the operands swapped. With left 5
                            // and right 3, this evaluates isLessThan(3, 5), which is true.
                            b2 = isLessThan(right, left);
                            break;
                        }
                        case 38: {
                            b2 = isLessOrEqual(right, left);
                            break;
                        }
                        case 39: {
                            // Strict equality goes to ValueConverter2.isSameValue without the
                            // coercion used by isLooseEquals.
                            b2 = ValueConverter2.isSameValue(left, right);
                            break;
                        }
                        case 40: {
                            b2 = !ValueConverter2.isSameValue(left, right);
                            break;
                        }
                        default: {
                            // An ordinal this group does not handle goes to resolve(name). If that
                            // call returns, throw null raises a NullPointerException.
                            this.resolve(name);
                            throw null;
                        }
                    }
                }
                // Results are returned as the shared TRUE and FALSE constants.
                return b2 ? Expression.TRUE : Expression.FALSE;
            }
            case 1: {
                final int ordinal = ValueConverter2.getByCode(name).ordinal();
                // Ordinal 65 is a four-argument loop whose condition and update stay unevaluated
                // so they can be evaluated again on each pass.
                if (ordinal == 65) {
                    ValueConverter2.checkArgCountEquals(Builtin.WHILE.name(), 4, list);
                    final Expression condition = (Expression) list.get(0);
                    final Expression update = (Expression) list.get(1);
                    final Expression firstCondition = (Expression) list.get(2);
                    // Only the body is resolved up front. It must resolve to a JsArray, which
                    // resolveMany runs as a statement list on each pass.
                    final Expression execute = pointer.resolve((Expression) list.get(3));
                    // The body runs once up front when the initial condition holds
                    if (pointer.resolve(firstCondition).toBoolean()) {
                        final Expression b = pointer.resolveMany((JsArray) execute);
                        if (b instanceof AbortValue) {
                            if (XorStrings.decodeXor("", "").equals(((AbortValue) b).reason)) {
                                return Expression.UNDEFINED;
                            }
                            if (XorStrings.decodeXor("", "").equals(((AbortValue) b).reason)) {
                                return b;
                            }
                        }
                    }
                    // The condition is re-resolved before every pass. With a true third argument
                    // and a false first argument, the body runs exactly once.
                    while (pointer.resolve(condition).toBoolean()) {
                        final Expression expression = pointer.resolveMany((JsArray) execute);
                        // The abort handling mirrors foldIterator: one reason yields UNDEFINED,
                        // another is returned as is, and any other value continues the loop.
                        if (expression instanceof AbortValue) {
                            if (XorStrings.decodeXor("", "").equals(((AbortValue) expression).reason)) {
                                return Expression.UNDEFINED;
                            }
                            if (XorStrings.decodeXor("", "").equals(((AbortValue) expression).reason)) {
                                return expression;
                            }
                        }
                        // The update runs after each body pass inside the loop. It does not run
                        // after the up-front body pass.
                        pointer.resolve(update);
                    }
                    return Expression.UNDEFINED;
                }
                switch (ordinal) {
                    case 26: {
                        // The first argument must be a literal StringValue naming the loop
                        // variable. The other two, the collection and the body, are resolved
                        // before iteration starts.
                        ValueConverter2.checkArgCountEquals(Builtin.FOR_IN.name(), 3, list);
                        if (!(list.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
                        }
                        final String stringValue = ((Expression) list.get(0)).toStringValue();
                        final Expression resolve = pointer.resolve((Expression) list.get(1));
                        final Expression resolve2 = pointer.resolve((Expression) list.get(2));
                        // The third LoopBinding argument is 0 for FOR_IN, 1 for FOR_IN_LET and 2
                        // for FOR_IN_CONST; the for-of cases below use the same numbering.
                        return foldArray(new LoopBinding(pointer, stringValue, 0), resolve, resolve2);
                    }
                    case 27: {
                        ValueConverter2.checkArgCountEquals(Builtin.FOR_IN_CONST.name(), 3, list);
                        if (!(list.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
                        }
                        final String stringValue2 = ((Expression) list.get(0)).toStringValue();
                        final Expression resolve3 = pointer.resolve((Expression) list.get(1));
                        final Expression resolve4 = pointer.resolve((Expression) list.get(2));
                        return foldArray(new LoopBinding(pointer, stringValue2, 2), resolve3, resolve4);
                    }
                    case 28: {
                        ValueConverter2.checkArgCountEquals(Builtin.FOR_IN_LET.name(), 3, list);
                        if (!(list.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
                        }
                        final String stringValue3 = ((Expression) list.get(0)).toStringValue();
                        final Expression resolve5 = pointer.resolve((Expression) list.get(1));
                        final Expression resolve6 = pointer.resolve((Expression) list.get(2));
                        return foldArray(new LoopBinding(pointer, stringValue3, 1), resolve5, resolve6);
                    }
                    case 29: {
                        // Arguments are the variable-name list, the unevaluated condition, the
                        // unevaluated update and the resolved body. The names must resolve to a
                        // JsArray.
                        ValueConverter2.checkArgCountEquals(Builtin.FOR_LET.name(), 4, list);
                        final Expression value = pointer.resolve((Expression) list.get(0));
                        if (!(value instanceof JsArray)) {
                            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
                        }
                        final JsArray list3 = (JsArray) value;
                        final Expression value2 = (Expression) list.get(1);
                        final Expression list2 = (Expression) list.get(2);
                        final Expression json = pointer.resolve((Expression) list.get(3));
                        // Each named variable's current value is copied from the outer scope into
                        // a child, so the loop works on its own bindings.
                        Scope2 child = pointer.createChild();
                        for (int i = 0; i < list3.size(); ++i) {
                            final String stringValue4 = list3.getElement(i).toStringValue();
                            child.putUpdate(stringValue4, pointer.lookup(stringValue4));
                        }
                        // The condition and the body are evaluated in the current iteration scope.
                        while (child.resolve(value2).toBoolean()) {
                            final Expression resolve7 = child.resolveMany((JsArray) json);
                            if (resolve7 instanceof AbortValue) {
                                // Breaking goes to the UNDEFINED return after the switch. The
                                // second abort reason is returned immediately.
                                if (XorStrings.decodeXor("", "").equals(((AbortValue) resolve7).reason)) {
                                    break;
                                }
                                if (XorStrings.decodeXor("", "").equals(((AbortValue) resolve7).reason)) {
                                    return resolve7;
                                }
                            }
                            // Each iteration gets a fresh scope holding the loop variables
                            final Scope2 child2 = pointer.createChild();
                            for (int j = 0; j < list3.size(); ++j) {
                                final String stringValue5 = list3.getElement(j).toStringValue();
                                child2.putUpdate(stringValue5, child.lookup(stringValue5));
                            }
                            // The update runs in the new scope after values are copied from the
                            // previous one. The scope used by a finished pass therefore keeps that
                            // pass's values.
                            child2.resolve(list2);
                            child = child2;
                        }
                        break;
                    }
                    case 30: {
                        ValueConverter2.checkArgCountEquals(Builtin.FOR_OF.name(), 3, list);
                        if (!(list.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
                        }
                        final String stringValue6 = ((Expression) list.get(0)).toStringValue();
                        final Expression value4 = pointer.resolve((Expression) list.get(1));
                        final Expression resolve8 = pointer.resolve((Expression) list.get(2));
                        // Same argument rules as for-in, but the elements come from the
                        // collection's own iterator rather than its keys.
                        return foldIterable(new LoopBinding(pointer, stringValue6, 0), value4, resolve8);
                    }
                    case 31: {
                        ValueConverter2.checkArgCountEquals(Builtin.FOR_OF_CONST.name(), 3, list);
                        if (!(list.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
                        }
                        final String stringValue7 = ((Expression) list.get(0)).toStringValue();
                        final Expression value5 = pointer.resolve((Expression) list.get(1));
                        final Expression resolve9 = pointer.resolve((Expression) list.get(2));
                        return foldIterable(new LoopBinding(pointer, stringValue7, 2), value5, resolve9);
                    }
                    case 32: {
                        ValueConverter2.checkArgCountEquals(Builtin.FOR_OF_LET.name(), 3, list);
                        if (!(list.get(0) instanceof StringValue)) {
                            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
                        }
                        final String stringValue8 = ((Expression) list.get(0)).toStringValue();
                        final Expression value6 = pointer.resolve((Expression) list.get(1));
                        final Expression resolve10 = pointer.resolve((Expression) list.get(2));
                        return foldIterable(new LoopBinding(pointer, stringValue8, 1), value6, resolve10);
                    }
                    default: {
                        this.resolve(name);
                        throw null;
                    }
                }
                // Reached only when the loop with per-iteration scopes ends, by a false condition
                // or the breaking abort reason.
                return Expression.UNDEFINED;
            }
            default: {
                final int ordinal2 = ValueConverter2.getByCode(name).ordinal();
                Expression expression;
                // Ordinal 3 assigns to an existing variable: the first argument must resolve to a
                // name string and the second is the new value.
                if (ordinal2 == 3) {
                    ValueConverter2.checkArgCountEquals(Builtin.ASSIGN.name(), 2, list);
                    final Expression o = pointer.resolve((Expression) list.get(0));
                    if (!(o instanceof StringValue)) {
                        throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{o.getClass().getCanonicalName()}));
                    }
                    // Assignment never creates a binding; an unknown name fails before the value
                    // is resolved.
                    if (!pointer.contains(o.toStringValue())) {
                        throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{o.toStringValue()}));
                    }
                    expression = pointer.resolve((Expression) list.get(1));
                    pointer.putUpdate(o.toStringValue(), expression);
                    // The assigned value is returned, so an assignment can be nested inside an
                    // expression.
                    return expression;
                }
                // Ordinal 14 binds name/value pairs in the current scope and marks each name in
                // the scope's overrides map.
                if (ordinal2 == 14) {
                    ValueConverter2.checkArgCountAtLeast(Builtin.CONST.name(), 2, list);
                    // The pairs must be complete: four arguments give two bindings, while three
                    // fail here. Because the count is even, k < size - 1 visits every pair.
                    if (list.size() % 2 != 0) {
                        throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{list.size()}));
                    }
                    for (int k = 0; k < list.size() - 1; k += 2) {
                        expression = pointer.resolve((Expression) list.get(k));
                        if (!(expression instanceof StringValue)) {
                            throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{expression.getClass().getCanonicalName()}));
                        }
                        final String stringValue7 = expression.toStringValue();
                        pointer.putLocal(stringValue7, pointer.resolve((Expression) list.get(k + 1)));
                        pointer.overrides.put(stringValue7, Boolean.TRUE);
                    }
                    return Expression.UNDEFINED;
                }
                // Ordinal 24 evaluates each argument in order for its side effects and returns the
                // last result; one argument returns that argument's value.
                if (ordinal2 == 24) {
                    ValueConverter2.checkArgCountAtLeast(Builtin.EXPRESSION_LIST.name(), 1, list);
                    expression = Expression.UNDEFINED;
                    for (int i = 0; i < list.size(); i++) {
                        expression = pointer.resolve((Expression) list.get(i));
                        // An AbortValue is not allowed inside an expression list, so it raises an
                        // exception instead of being passed on like in the loops.
                        if (expression instanceof AbortValue) {
                            throw new IllegalStateException(XorStrings.decodeXor("", ""));
                        }
                    }
                    return expression;
                }
                // Ordinal 33 reads a variable; the single argument must resolve to the name
                // string.
                if (ordinal2 == 33) {
                    ValueConverter2.checkArgCountEquals(Builtin.GET.name(), 1, list);
                    final Expression value4 = pointer.resolve((Expression) list.get(0));
                    if (!(value4 instanceof StringValue)) {
                        throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{value4.getClass().getCanonicalName()}));
                    }
                    return pointer.lookup(value4.toStringValue());
                }
                // Ordinal 49 takes no arguments and returns the shared NULL constant.
                if (ordinal2 == 49) {
                    ValueConverter2.checkArgCountEquals(Builtin.NULL.name(), 0, list);
                    return Expression.NULL;
                }
                // Ordinal 58 writes target[key] = value. All three arguments are resolved in order
                // before the target is checked.
                if (ordinal2 == 58) {
                    ValueConverter2.checkArgCountEquals(Builtin.SET_PROPERTY.name(), 3, list);
                    final Expression expression2 = pointer.resolve((Expression) list.get(0));
                    final Expression value5 = pointer.resolve((Expression) list.get(1));
                    final Expression resolve12 = pointer.resolve((Expression) list.get(2));
                    // The identity check catches only the shared UNDEFINED and NULL constants.
                    if (expression2 == Expression.UNDEFINED || expression2 == Expression.NULL) {
                        throw new IllegalStateException(String.format(XorStrings.decodeXor("", ""), new Object[]{value5.toStringValue(), expression2.toStringValue()}));
                    }
                    // A JsArray with a NumberValue key writes by index, truncated by intValue, so
                    // key 2.7 writes index 2. Any other key for a JsArray falls to the storage
                    // check. A target that is neither kind is left unchanged.
                    if (expression2 instanceof JsArray && value5 instanceof NumberValue) {
                        ((JsArray) expression2).setElement(value5.toNumber().intValue(), resolve12);
                    }
                    else if (expression2 instanceof ValueStorage) {
                        ((ValueStorage) expression2).put(value5.toStringValue(), resolve12);
                    }
                    // The assigned value is returned whether or not a write happened.
                    return resolve12;
                }
                // Ordinal 17 builds an array literal with no argument-count check. Elements are
                // resolved left to right and stored at indexes 0, 1, 2 and so on.
                if (ordinal2 == 17) {
                    if (list.isEmpty()) {
                        return new JsArray();
                    }
                    final JsArray object = new JsArray();
                    int n = 0;
                    for (final Expression item : (List<Expression>) list) {
                        final Expression value12 = pointer.resolve(item);
                        if (value12 instanceof AbortValue) {
                            throw new IllegalStateException(XorStrings.decodeXor("", ""));
                        }
                        object.setElement(n, value12);
                        ++n;
                    }
                    return object;
                }
                // Ordinal 18 builds an object literal from alternating key and value arguments.
                // Keys are converted to strings, and a repeated key is simply put again.
                if (ordinal2 == 18) {
                    if (list.isEmpty()) {
                        return new JsObject();
                    }
                    if (list.size() % 2 != 0) {
                        // An odd count, such as three arguments, would leave a key without a
                        // value, so it fails before any entry is built.
                        throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{list.size()}));
                    }
                    final JsObject value6 = new JsObject();
                    for (int l = 0; l < list.size() - 1; l += 2) {
                        final Expression b3 = pointer.resolve((Expression) list.get(l));
                        final Expression c = pointer.resolve((Expression) list.get(l + 1));
                        if (b3 instanceof AbortValue || c instanceof AbortValue) {
                            throw new IllegalStateException(XorStrings.decodeXor("", ""));
                        }
                        value6.put(b3.toStringValue(), c);
                    }
                    return value6;
                }
                // Ordinals 35 and 36 share one read path, and the argument check is labelled with
                // GET_PROPERTY for both.
                if (ordinal2 == 35 || ordinal2 == 36) {
                    ValueConverter2.checkArgCountEquals(Builtin.GET_PROPERTY.name(), 2, list);
                    final Expression target = pointer.resolve((Expression) list.get(0));
                    final Expression key = pointer.resolve((Expression) list.get(1));
                    // Array indexing needs an integer key. A non-integer key on a JsArray falls to
                    // the storage lookup by string key.
                    if (target instanceof JsArray && ValueConverter2.isInteger(key)) {
                        return ((JsArray) target).getElement(key.toNumber().intValue());
                    }
                    if (target instanceof ValueStorage) {
                        return ((ValueStorage) target).get(key.toStringValue());
                    }
                    if (target instanceof StringValue) {
                        // A string target answers one decoded key name with its length as a
                        // NumberValue.
                        if (XorStrings.decodeXor("", "").equals(key.toStringValue())) {
                            return new NumberValue((double) target.toStringValue().length());
                        }
                        // Example: target "abc" with key 1 gives "b". Key 3 is not below the
                        // length 3, so it falls through to UNDEFINED.
                        if (ValueConverter2.isInteger(key) && key.toNumber() < target.toStringValue().length()) {
                            return new StringValue(String.valueOf(target.toStringValue().charAt(key.toNumber().intValue())));
                        }
                    }
                    // Any other target or key combination reads as UNDEFINED instead of failing.
                    return Expression.UNDEFINED;
                }
                switch (ordinal2) {
                    case 62: {
                        // Ordinal 62 maps the resolved value's class to a pair of encoded strings
                        // and returns their decoded text as a StringValue.
                        ValueConverter2.checkArgCountEquals(Builtin.TYPEOF.name(), 1, list);
                        final Expression expression3 = pointer.resolve((Expression) list.get(0));
                        String s;
                        String s2;
                        if (expression3 instanceof UndefinedValue) {
                            s = "";
                            s2 = "";
                        }
                        else if (expression3 instanceof JsSymbol) {
                            s = "";
                            s2 = "";
                        }
                        else if (expression3 instanceof NumberValue) {
                            s = "";
                            s2 = "";
                        }
                        else if (expression3 instanceof StringValue) {
                            s = "";
                            s2 = "";
                        }
                        else if (expression3 instanceof BoolValue) {
                            s = "";
                            s2 = "";
                        }
                        else {
                            // Constant expressions and abort markers cannot be classified, so they
                            // raise an exception rather than returning a type name.
                            if (expression3 instanceof ConstantExpression || expression3 instanceof AbortValue) {
                                throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{expression3}));
                            }
                            s = "";
                            s2 = "";
                        }
                        return new StringValue(XorStrings.decodeXor(s, s2));
                    }
                    case 63: {
                        // Ordinal 63 takes no arguments; the break leads to the UNDEFINED return
                        // after the switch.
                        ValueConverter2.checkArgCountEquals(Builtin.UNDEFINED.name(), 0, list);
                        break;
                    }
                    case 64: {
                        // Ordinal 64 declares one or more variables. Each argument must resolve to
                        // a name string, and each name is bound in the current scope to UNDEFINED.
                        ValueConverter2.checkArgCountAtLeast(Builtin.VAR.name(), 1, list);
                        for (final Expression expression5 : (List<Expression>) list) {
                            final Expression resolve11 = pointer.resolve(expression5);
                            if (!(resolve11 instanceof StringValue)) {
                                throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), new Object[]{resolve11.getClass().getCanonicalName()}));
                            }
                            pointer.putLocal(resolve11.toStringValue(), Expression.UNDEFINED);
                        }
                        break;
                    }
                    default: {
                        // As in the other groups, an unhandled ordinal goes to resolve(name) and
                        // then throw null.
                        this.resolve(name);
                        throw null;
                    }
                }
                // Shared result of the UNDEFINED and VAR branches.
                return Expression.UNDEFINED;
            }
        }
    }
}
