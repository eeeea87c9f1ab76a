package app.analytics;

import java.io.Serializable;
import java.util.Objects;

import javax.annotation.CheckForNull;

import format.MessageFormatter;

/**
 Ensures wrapped value is retrieved only once
 */
public final class MemoizingSupplier implements Serializable, ValueSource {

  public final ValueSource delegate;

  public transient volatile boolean initialized;

  // "value" does not need to be volatile; visibility piggy-backs
  // on volatile read of "initialized".
  @CheckForNull public transient Object value;

  public MemoizingSupplier(ValueSource delegate) {
    this.delegate = Objects.requireNonNull(delegate);
  }

  @Override
  public final Object get() {
    // A 2-field variant of Double Checked Locking.
    if (!initialized) {
      synchronized (this) {
        if (!initialized) {
          Object t = delegate.get();
          value = t;
          initialized = true;
          return t;
        }
      }
    }
    return value;
  }

  @Override
  public final String toString() {
    Object display;
    display = (initialized
            ? MessageFormatter.concat("", "", new StringBuilder(), String.valueOf(value), "", "")
            : delegate);
    return MessageFormatter.concat("", "", new StringBuilder(), display.toString(), "", "");
  }
}
