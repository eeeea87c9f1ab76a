/*
 * Resolves a named function call against a variable store. The name is read from a StringValue; a
 * PropertyObject bound to that name is invoked with the caller's scope and arguments, while a
 * bound non-callable value raises IllegalArgumentException. An unbound name is accepted only when
 * it equals one decoded built-in name, which takes exactly one argument and answers whether that
 * argument's string form is bound.
 */
package app.analytics;


import app.util.XorStrings;
import java.util.List;

public class FunctionCallEvaluator {
  public static Expression invokeFunction(
      ValueStorage scope, Expression params, Scope2 expr, List argList) {
    // params must be a StringValue; any other Expression type throws ClassCastException here.
    String varName = ((StringValue) params).value;
    if (scope.has(varName)) {
      Expression funcObj = scope.get(varName);
      if (funcObj instanceof PropertyObject) {
        PropertyObject func = (PropertyObject) funcObj;
        return func.call(expr, argList);
      } else {
        String errorFmt = XorStrings.decodeXor("", "");
        Object[] args = new Object[] {((StringValue) params).value};
        String errorMsg = String.format(errorFmt, args);
        throw new IllegalArgumentException(errorMsg);
      }
    } else {
      String str = ((StringValue) params).value;
      String errorFmtx = XorStrings.decodeXor("", "");
      // For this branch the decoded text serves as a built-in name to compare against, not as a
      // format.
      if (errorFmtx.equals(str)) {
        ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 1, argList);
        // The argument is evaluated in the caller's scope first, and then its string form is
        // checked against the store.
        String key = expr.resolve((Expression) argList.get(0)).toStringValue();
        return scope.has(key) ? Expression.TRUE : Expression.FALSE;
      }
      String errorFmt = XorStrings.decodeXor("", "");
      Object[] args = new Object[] {((StringValue) params).value};
      String errorMsg = String.format(errorFmt, args);
      throw new IllegalArgumentException(errorMsg);
    }
  }

  // Scrambles the bits of a hash code: multiply, rotate left by 15, multiply.
  public static int mixHash(int hash) {
    hash *= (int) 0xcc9e2d51;
    hash = Integer.rotateLeft(hash, 15);
    return (int) (hash * 0x1b873593);
  }
}
