package app.measurement;

import app.analytics.ValueSource;

/** A flag spec's provider: LazyValue reads it through ValueSource. */
public interface Supplier<T> extends ValueSource<T> {
    T get();
}
