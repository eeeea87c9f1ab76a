package app.analytics;

import app.util.XorStrings;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;


/**
 * A scope of named values; names not found here are looked up in the parent scope.
 */
public final class Scope2 {
  public final Map<String, Expression> bindings = new HashMap<>();
  public final Map<String, Boolean> overrides = new HashMap<>();
  public final Scope2 parent;
  public final Evaluator resolver;

  /** Creates a new child scope with the same interpreter. */
  public final Scope2 createChild() {
    return new Scope2(this, resolver);
  }

  public final Expression resolve(Expression expr) {
    return resolver.resolveValue(this, expr);
  }

  /** Resolves the values in order and returns the last one, stopping early at an {@link AbortValue}. */
  public final Expression resolveMany(JsArray exprs) {
    Expression last = Expression.EMPTY;
    Iterator<Integer> indexes = exprs.indexIterator();
    while (indexes.hasNext()) {
      int index = indexes.next();
      last = resolver.resolveValue(this, exprs.getElement(index));
      if (last instanceof AbortValue) {
        return last;
      }
    }
    return last;
  }

  public Scope2(Scope2 parent, Evaluator interpreter) {
    this.parent = parent;
    this.resolver = interpreter;
  }

  public final Expression lookup(String symbol) {
    if (bindings.containsKey(symbol)) {
      return bindings.get(symbol);
    }
    Scope2 parent = this.parent;
    if (parent == null) {
      throw new IllegalArgumentException(String.format(XorStrings.decodeXor("",""), symbol));
    }
    return parent.lookup(symbol);
  }

  /** Updates a value only at the current scope level; names in {@code overrides} are left alone. */
  public final void putLocal(String symbol, Expression value) {
    if (overrides.containsKey(symbol)) {
      return;
    }

    if (value == null) {
      bindings.remove(symbol);
    } else {
      bindings.put(symbol, value);
    }
  }

  /**
   * Assigns to the nearest enclosing scope that already defines the name, otherwise to this
   * scope; names in {@code overrides} are left alone.
   */
  public final void putUpdate(String symbol, Expression value) {
    if (!bindings.containsKey(symbol) && parent != null && parent.contains(symbol)) {
      parent.putUpdate(symbol, value);
    } else if (!overrides.containsKey(symbol)) {
      if (value == null) {
        bindings.remove(symbol);
      } else {
        bindings.put(symbol, value);
      }
    }
  }

  public final boolean contains(String key) {
    if (bindings.containsKey(key)) {
      return true;
    } else if (parent != null) {
      return parent.contains(key);
    } else {
      return false;
    }
  }
}
