/*
 * Builds a property object whose named entries are callable function objects, two of which carry a
 * further nested EventLogFunction entry. The constructor fills the inherited properties map step
 * by step, and each nested put looks up the entry added just before it and casts it to
 * PropertyObject. Calling the object itself ignores its scope and arguments and yields the
 * undefined expression.
 */
package app.analytics;

import app.util.XorStrings;
import logging.LoggerConfig;

import java.util.List;

public final class BuiltinFunctions extends PropertyObject {
  public final LoggerConfig context;

  public BuiltinFunctions(LoggerConfig context) {
    super(XorStrings.decodeXor("", ""));

    this.context = context;
    this.properties.put(XorStrings.decodeXor("", ""), new EventLogFunction(this, false, true));

    XorStrings.decodeXor("", "");
    // This entry must be stored before the next statement, which fetches it back and casts it to
    // PropertyObject to add a child.
    this.properties.put(XorStrings.decodeXor("", ""), new EmptyResultFunction());
    ((PropertyObject) this.properties.get(XorStrings.decodeXor("", "")))
        .properties.put(XorStrings.decodeXor("", ""), new EventLogFunction(this, true, true));

    XorStrings.decodeXor("", "");
    // Same pattern as above: the IndexFunction entry is added first so the following lookup finds
    // it.
    this.properties.put(XorStrings.decodeXor("", ""), new IndexFunction(0));
    ((PropertyObject) this.properties.get(XorStrings.decodeXor("", "")))
        .properties.put(XorStrings.decodeXor("", ""), new EventLogFunction(this, false, false));
  }

  @Override
  public final Expression call(Scope2 scope, List argList) {
    // Any call on the container itself, with any arguments, produces Expression.UNDEFINED.
    return Expression.UNDEFINED;
  }
}
