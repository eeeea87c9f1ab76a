/*
 * A script function that takes one argument, resolves it to a string key and returns the value
 * from the callable registered under that key. A missing key gives UNDEFINED. A failing callable
 * becomes an IllegalStateException that carries the key.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** A function that looks up registered values by name and caches returned functions. */
public final class FunctionWithCache extends PropertyObject {
  public final Map cache = new HashMap<>();
  public final CallableRegistry lookup;

  public FunctionWithCache(CallableRegistry lookup) {
    super(XorStrings.decodeXor("", ""));
    this.lookup = lookup;
  }

  @Override
  public final Expression call(Scope2 scope, List args) {
    // Throws unless exactly one argument is given.
    ValueConverter2.checkArgCountEquals(XorStrings.decodeXor("", ""), 1, args);
    String key = scope.resolve((Expression) args.get(0)).toStringValue();

    if (cache.containsKey(key)) {
      return (Expression) cache.get(key);
    }

    CallableRegistry lookup = this.lookup;
    Expression value;
    if (lookup.callables.containsKey(key)) {
      Callable callable = (Callable) lookup.callables.get(key);
      try {
        value = (Expression) callable.call();
      } catch (Exception e) {
        String keyText = String.valueOf(key);
        String message = XorStrings.decodeXor("", "");
        throw new IllegalStateException(message.concat(keyText));
      }
    } else {
      value = Expression.UNDEFINED;
    }
    // Only PropertyObject results are cached. Any other result, UNDEFINED included, repeats the
    // registry lookup on each call.
    if (value instanceof PropertyObject) {
      cache.put(key, (PropertyObject) value);
    }
    return value;
  }
}
