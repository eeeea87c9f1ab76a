/*
 * Iterable that hands out the shared CompatHelper.EMPTY_ITERATOR on every call instead of a new
 * iterator.
 */
package app.analytics;

import app.compat.CompatHelper;

import java.util.Iterator;

public final class EmptyIterable implements Iterable {
   @Override
   public final Iterator iterator() {
      return CompatHelper.EMPTY_ITERATOR;
   }
}
