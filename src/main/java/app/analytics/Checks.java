/*
 * Null checks for object arrays: checkNotNullElements walks slots 0 to length - 1 and throws
 * NullPointerException at the first null, with a message built from that slot's index.
 */
package app.analytics;

import format.MessageFormatter;

import javax.annotation.CheckForNull;

public final class Checks {
  public static Object[] checkNotNullElements(Object[] array, int length) {
    for (int i = 0; i < length; i++) {
      checkNotNullAt(array[i], i);
    }
    // The array itself is returned unchanged, so the check can be chained into an expression.
    return array;
  }

  public static Object checkNotNullAt(@CheckForNull Object element, int index) {
    if (element == null) {
      throw new NullPointerException(MessageFormatter.joinWithInt("", "", new StringBuilder(), index));
    }
    return element;
  }
}
