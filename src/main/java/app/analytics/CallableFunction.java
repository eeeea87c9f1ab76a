package app.analytics;

import app.util.XorStrings;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Function that returns the converted result of a callable on each call.
 */
public final class CallableFunction extends PropertyObject {
  public final Callable callable;

  public CallableFunction(Callable callable) {
    super(XorStrings.decodeXor("", ""));
    this.callable = callable;
  }

  /** The function ScriptRuntime registers as {@code CallableFunction::new}: it has no source and yields null. */
  public CallableFunction() {
    this(() -> null);
  }

  @Override
  public final Expression call(Scope2 scope, List args) {
    try {
      Object result = callable.call();
      return ValueConverter.fromObject(result);
    } catch (Exception ignored) {
      // fail gracefully
      return Expression.UNDEFINED;
    }
  }
}
