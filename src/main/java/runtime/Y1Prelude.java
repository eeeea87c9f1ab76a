/*
 * Runs a script function over the elements of a JsArray: reduceArray folds them into one value in
 * either direction, and filterElements gathers per-index predicate results and can stop early.
 * Both skip indices that hold no element, and both pass the index as a NumberValue and the array
 * itself to the function.
 */
package runtime;

import app.util.XorStrings;

import app.analytics.AbortValue;
import app.analytics.Expression;
import app.analytics.JsArray;
import app.analytics.NumberValue;
import app.analytics.BoolValue;
import app.analytics.PropertyObject;
import app.analytics.Scope2;
import app.analytics.ValueConverter2;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/** The array built-ins that run a script function on each element. */
public final class Y1Prelude {

    public static Expression reduceArray(
        final JsArray instanceExpression, final Scope2 scope, final List args,
        final boolean leftToRight) {
        // Accepts one or two arguments: the function and an optional initial value.
        ValueConverter2.checkArgCountAtLeast(XorStrings.decodeXor("", ""), 1, args);
        ValueConverter2.checkArgCountAtMost(XorStrings.decodeXor("", ""), 2, args);
        final Expression aggregatePredicate = scope.resolve((Expression) args.get(0));

        if (!(aggregatePredicate instanceof PropertyObject)) {
            throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
        }

        final Expression initialValue;
        if (args.size() == 2) {
            initialValue = scope.resolve((Expression) args.get(1));
            if (initialValue instanceof AbortValue) {

                throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
            }
        } else {
            // With no initial value, an empty array has nothing to start from and throws; with
            // one, an empty array returns it unchanged because the loop never runs.
            if (instanceExpression.size() == 0) {
                throw new IllegalStateException(XorStrings.decodeXor("", ""));

            }
            initialValue = null;
        }

        final PropertyObject reduceFn = (PropertyObject) aggregatePredicate;
        final int length = instanceExpression.size();
        Expression acc;
        int i = 0;
        int iN = 0;
        if (leftToRight) {
            i = 0;
            iN = length - 1;
        } else {
            i = length - 1;
            iN = 0;
        }

        // Example with three elements, left to right and no initial value: acc is element 0 and i
        // becomes 1, then the function runs for indices 1 and 2, stopping when i is 3 because (2 -
        // 3) * 1 is negative. Right to left starts at 2 and ends after index 0.
        final int incr = (true == leftToRight) ? 1 : -1;
        if (initialValue == null) {
            acc = instanceExpression.getElement(i);
            i += incr;
        } else {
            acc = initialValue;
        }

        while ((iN - i) * incr >= 0) {
            if (!instanceExpression.hasElement(i)) {
                i += incr;
                continue;
            }
            acc = reduceFn
                .call(scope, Arrays.asList(acc, instanceExpression.getElement(i), new NumberValue((double) i),
                    instanceExpression));

            i += incr;
            // An AbortValue from the function stops the fold with an IllegalStateException.
            if (acc instanceof AbortValue) {
                throw new IllegalStateException(XorStrings.decodeXor("", ""));

            }
        }

        return acc;
    }

    public static JsArray filterElements(
        JsArray instanceExpression, Scope2 s, BoolValue expression,
        Boolean conditionMetValue, Boolean conditionNotMetValue) {
        JsArray returnArr = new JsArray();
        Iterator iterator = instanceExpression.indexIterator();
        while (iterator.hasNext()) {
            int i = (Integer) iterator.next();
            if (!instanceExpression.hasElement(i)) {
                continue;
            }
            final Expression predicateResult = expression
                .call(s, Arrays.asList(instanceExpression.getElement(i), new NumberValue(
                    (double) i), instanceExpression));
            // A result whose boolean equals conditionMetValue ends the walk and returns what was
            // gathered so far.
            if (predicateResult.toBoolean().equals(conditionMetValue)) {
                return returnArr;
            }

            // When conditionNotMetValue is given, results whose boolean differs from it are left
            // out.
            if (conditionNotMetValue != null && !predicateResult.toBoolean().
                equals(conditionNotMetValue)) {
                continue;
            }

            returnArr.setElement(i, predicateResult);
        }

        return returnArr;
    }
}
