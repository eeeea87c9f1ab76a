package app.analytics;

import java.util.NoSuchElementException;

public final class SingletonIterator extends AbstractByteIterator {
  public final Object value;
  public boolean consumed;

  public SingletonIterator(Object value) {
    super(0);
    this.value = value;
  }

  @Override
  public final boolean hasNext() {
    return !consumed;
  }

  @Override
  public final Object next() {
    if (consumed) {
      throw new NoSuchElementException();
    }
    consumed = true;
    return value;
  }

  /** The one value as a byte, for the byte iterators' base this iterator shares. */
  @Override
  public final byte nextByte() {
    return (Byte) next();
  }
}
