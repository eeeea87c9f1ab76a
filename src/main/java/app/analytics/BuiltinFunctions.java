package app.analytics;

import logging.LoggerConfig;
import util.StringResources;

import java.util.List;

public final class BuiltinFunctions extends PropertyObject {
  public final LoggerConfig context;

  public BuiltinFunctions(LoggerConfig context) {
    super(StringResources.decode("", ""));

    this.context = context;
    this.properties.put(StringResources.decode("", ""), new EventLogFunction(this, false, true));

    StringResources.decode("", "");
    this.properties.put(StringResources.decode("", ""), new EmptyResultFunction());
    ((PropertyObject) this.properties.get(StringResources.decode("", "")))
        .properties.put(StringResources.decode("", ""), new EventLogFunction(this, true, true));

    StringResources.decode("", "");
    this.properties.put(StringResources.decode("", ""), new IndexFunction(0));
    ((PropertyObject) this.properties.get(StringResources.decode("", "")))
        .properties.put(StringResources.decode("", ""), new EventLogFunction(this, false, false));
  }

  @Override
  public final Expression call(Scope2 scope, List argList) {
    return Expression.UNDEFINED;
  }
}
