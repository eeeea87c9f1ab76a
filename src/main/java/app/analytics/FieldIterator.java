package app.analytics;

import java.util.Iterator;
import java.util.NoSuchElementException;

import format.MessageFormatter;

/**
 * An {@link Iterator} over the elements of a {@link JsArray}, up to its current size.
 */
public final class FieldIterator implements Iterator {

  public final JsArray owner;
  public int position;

  public FieldIterator(JsArray owner) {
    this.owner = owner;
    this.position = 0;
  }

  @Override
  public final boolean hasNext() {
    return position < owner.size();
  }

  @Override
  public final Object next() {
    if (position >= owner.size()) {
      throw new NoSuchElementException(MessageFormatter.joinWithInt("", "", new StringBuilder(), position));
    }
    return owner.getElement(position++);
  }
}
