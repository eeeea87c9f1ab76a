/*
 * Tests for the script interpreter, where each Builtin call is a ConstantExpression whose name is
 * the builtin's ordinal in decimal and whose children are its arguments, evaluated by
 * Scope2.resolve with JavaScript-like rules. Covered are ToInt32 and ToUint32 wraparound, loose
 * and strict equality, relational comparison, JsArray gaps and removal, lookup through a child
 * scope, while and let loops, and calling a function stored on an object.
 */
package app.analytics;

import static app.analytics.Builtin.*;
import static app.analytics.Expression.FALSE;
import static app.analytics.Expression.NULL;
import static app.analytics.Expression.TRUE;
import static app.analytics.Expression.UNDEFINED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptInterpreterTest {

    /**
     * JUnit makes a new test instance for each test, so each test starts with its own Scope2.
     */
    private final Scope2 scope = new Scope2(null, new Evaluator());

    private static Expression call(Builtin builtin, Expression... args) {
        // The node name is the decimal ordinal, so each node's meaning depends on the order of the
        // Builtin constants.
        return new ConstantExpression(String.valueOf(builtin.ordinal()), Arrays.asList(args));
    }

    private static Expression num(double value) {
        return new NumberValue(value);
    }

    private static Expression str(String value) {
        return new StringValue(value);
    }

    @Test
    public void toInt32AndToUint32WrapLargeAndNegativeNumbers() {
        // 4294967297 is 2^32 + 1 and wraps to 1; 2^31 wraps to Integer.MIN_VALUE; -1.9 truncates
        // toward zero to -1; NaN gives 0.
        assertEquals(1, ValueConverter2.toInt32(4294967297.0));
        assertEquals(Integer.MIN_VALUE, ValueConverter2.toInt32(2147483648.0));
        assertEquals(-1, ValueConverter2.toInt32(-1.9));
        assertEquals(0, ValueConverter2.toInt32(Double.NaN));
        // Modulo 2^32, -1 becomes 4294967295 and -2^31 becomes 2147483648.
        assertEquals(4294967295L, ValueConverter2.toUint32(-1.0));
        assertEquals(2147483648L, ValueConverter2.toUint32(-2147483648.0));
        // An unsigned shift by 0 turns -1 into its unsigned value, 4294967295.
        assertEquals(num(4294967295.0), scope.resolve(call(BIT_USHR, num(-1), num(0))));
    }

    @Test
    public void comparesNumbersStringsAndUndefined() {
        // Loose equality converts "1" to 1, strict does not; undefined loosely equals null only,
        // and NaN equals nothing, not even NaN.
        assertSame(TRUE, scope.resolve(call(EQUALS, num(1), str("1"))));
        assertSame(FALSE, scope.resolve(call(IDENTITY_EQUALS, num(1), str("1"))));
        assertSame(TRUE, scope.resolve(call(EQUALS, UNDEFINED, NULL)));
        assertSame(FALSE, scope.resolve(call(IDENTITY_EQUALS, UNDEFINED, NULL)));
        assertSame(FALSE, scope.resolve(call(EQUALS, UNDEFINED, num(0))));
        assertSame(FALSE, scope.resolve(call(EQUALS, num(Double.NaN), num(Double.NaN))));
        // A number against a string compares numerically (2 < 10), two strings compare by
        // characters ("2" after "1"), and undefined becomes NaN, so <= is false.
        assertSame(TRUE, scope.resolve(call(LESS_THAN, num(2), str("10"))));
        assertSame(FALSE, scope.resolve(call(LESS_THAN, str("2"), str("10"))));
        assertSame(FALSE, scope.resolve(call(LESS_THAN_EQUALS, UNDEFINED, num(1))));
        assertSame(TRUE, scope.resolve(call(GREATER_THAN_EQUALS, str("b"), str("a"))));
    }

    @Test
    public void arrayKeepsItsLengthOverGapsAndShiftsOnRemoval() {
        JsArray array = new JsArray();
        // Writing index 2 of an empty array makes its size 3 and leaves index 1 as a gap that
        // reads UNDEFINED.
        array.setElement(0, str("a"));
        array.setElement(2, str("c"));
        assertEquals(3, array.size());
        assertSame(UNDEFINED, array.getElement(1));

        // Removing index 0 shifts "c" from 2 to 1: the array is now a gap at 0 and "c" at 1.
        array.removeElement(0);
        assertEquals(2, array.size());
        assertEquals(str("c"), array.getElement(1));

        // Removing the last element leaves only the gap at 0, still UNDEFINED.
        array.removeElement(1);
        assertEquals(1, array.size());
        assertSame(UNDEFINED, array.getElement(0));
        assertThrows(IndexOutOfBoundsException.class, () -> array.setElement(-1, str("x")));

        JsArray leadingGap = new JsArray();
        leadingGap.setElement(1, str("b"));
        JsArray full = new JsArray(Arrays.asList(str("a"), str("b")));
        // A gap at index 0 is not equal to "a", so the arrays differ.
        assertFalse(leadingGap.equals(full));
    }

    @Test
    public void evaluatorResolvesConstantsAndScopeVariables() {
        Expression seven = num(7);
        // A value that is not a call resolves to the very same instance.
        assertSame(seven, scope.resolve(seven));
        scope.putLocal("x", seven);
        Scope2 inner = scope.createChild();
        // The child scope finds x in the scope it was created from; an unknown name throws instead
        // of giving undefined.
        assertSame(seven, inner.resolve(call(GET, str("x"))));
        assertThrows(IllegalArgumentException.class, () -> inner.resolve(call(GET, str("y"))));
    }

    @Test
    public void whileAndLetLoopsRunUntilTheirConditionFails() {
        scope.resolve(call(VAR, str("i"), str("sum")));
        scope.resolve(call(ASSIGN, str("i"), num(0)));
        // sum starts as the string "n", so ADD concatenates and the result records each i that the
        // body saw.
        scope.resolve(call(ASSIGN, str("sum"), str("n")));
        Expression i = call(GET, str("i"));
        JsArray body = new JsArray(Arrays.asList(call(ASSIGN, str("sum"), call(ADD, call(GET, str("sum")), i))));
        // Trace: i = 0, 1, 2 pass the condition, sum grows "n0", "n01", "n012", then i = 3 stops
        // the loop; the body runs before each increment although the update is given first.
        scope.resolve(call(WHILE, call(LESS_THAN, i, num(3)), call(ASSIGN, str("i"), call(ADD, i, num(1))), FALSE, body));
        assertEquals(str("n012"), scope.lookup("sum"));

        // A let loop runs its body in each iteration's scope, so a const declared there stays there.
        scope.resolve(call(ASSIGN, str("i"), num(0)));
        scope.resolve(call(ASSIGN, str("sum"), str("n")));
        JsArray letBody = new JsArray(Arrays.asList(call(CONST, str("x"), i),
                call(ASSIGN, str("sum"), call(ADD, call(GET, str("sum")), call(GET, str("x"))))));
        // FOR_LET gets its counter names as a JsArray of strings.
        JsArray counters = new JsArray(Arrays.asList(str("i")));
        scope.resolve(call(FOR_LET, counters, call(LESS_THAN, i, num(3)), call(ASSIGN, str("i"), call(ADD, i, num(1))), letBody));
        assertEquals(str("n012"), scope.lookup("sum"));
        // x was declared by CONST inside the iterations, so it never reaches the outer scope.
        assertFalse(scope.contains("x"));
    }

    @Test
    public void callsAScriptFunctionStoredOnAnObject() {
        Expression params = new JsArray(Arrays.asList(str("a")));
        Expression function = call(FUNCTION, str("inc"), params, call(RETURN, call(ADD, call(GET, str("a")), num(1))));
        Expression object = call(CREATE_OBJECT, str("inc"), function);
        Expression args = new JsArray(Arrays.asList(num(41)));
        // The call binds a to 41 and RETURN hands back 41 + 1 = 42.
        assertEquals(num(42), scope.resolve(call(CALL, object, str("inc"), args)));
    }
}
