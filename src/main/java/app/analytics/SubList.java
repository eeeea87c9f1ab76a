/*
 * A view of a range of a parent BaseList. Index i maps to parent index i + offset, and only length
 * elements are visible. With offset 2 and length 3, for example, get(1) reads parent index 3.
 */
package app.analytics;

import app.util.XorStrings;
import javax.annotation.CheckForNull;

/**
 * {@link BaseList} implementation that views a range of another {@code BaseList}.
 */
public final class SubList extends BaseList {
  public final BaseList parent;
  public final transient int offset;
  public final transient int length;

  public SubList(BaseList parent, int offset, int length) {
    this.parent = parent;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final Object get(int index) {
    ListChecks.checkIndex(index, length, XorStrings.decodeXor("", ""));
    return parent.get(index + offset);
  }

  @Override
  public final int startOffset() {
    return parent.startOffset() + offset;
  }

  @Override
  public final int endOffset() {
    // The end lies length elements past startOffset.
    return parent.startOffset() + offset + length;
  }

  @Override
  @CheckForNull
  public final Object[] internalArray() {
    // Shares the parent's backing array, so callers need startOffset and endOffset to read the
    // right slice.
    return parent.internalArray();
  }

  @Override
  public final BaseList subList(int fromIndex, int toIndex) {
    ListChecks.checkRange(fromIndex, toIndex, length);
    BaseList parent = this.parent;
    int offset = this.offset;
    // Slices the parent rather than this view. With offset 2, subList(1,3) becomes
    // parent.subList(3,5), so nested views add no extra layers.
    return parent.subList(fromIndex + offset, toIndex + offset);
  }
}
