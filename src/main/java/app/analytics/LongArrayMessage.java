/*
 * A message holding a repeated list of longs and one optional int, with a shared default instance
 * that is registered when the class loads. dynamicMethod answers numbered requests from the
 * message runtime with a constant byte, schema info, a new instance, a new builder or the default
 * instance. Builders change fields only through the static helpers addAllItems and setValue, which
 * mutate the instance passed in.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.List;


public final class LongArrayMessage extends MessageBase
 implements MessageSchema, y1.q3_2, analytics.IndexedTimestampList {
  private static final LongArrayMessage DEFAULT_INSTANCE;
  private int bitField;
  /**
   * Starts as the shared empty LongArrayList; addAllItems swaps in a growable copy before the
   * first write.
   */
  private MutableList items = LongArrayList.EMPTY;
  private int number_ = 0;

  static {
    LongArrayMessage longArrayMessage = new LongArrayMessage();
    DEFAULT_INSTANCE = longArrayMessage;
    MessageBase.registerDefaultInstance(LongArrayMessage.class, longArrayMessage);
  }

  public static void addAllItems(LongArrayMessage instance, Iterable values) {
    // A frozen list, such as the shared empty one, is replaced by a copy from doubleCapacity
    // before appending, so the frozen list itself is not written to.
    if (!((ProtoListBase) instance.items).isMutable) {
      instance.items = MessageBase.doubleCapacity(instance.items);
    }
    AbstractMessage.addAllTo(values, instance.items);
  }

  @Override
  public final Object dynamicMethod(int method, Object arg0, Object arg1) {
    // The switch is on method - 1, so 1 returns byte 1, 3 the schema info, 4 a new message, 5 a
    // builder and 6 the default instance; 2 and any other value return null.
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        return new RawMessageInfo(DEFAULT_INSTANCE,
            XorStrings.decodeXor("", ""),
            new Object[]{XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", ""),
                XorStrings.decodeXor("", "")});
      case 3:
        return new LongArrayMessage();
      case 4:
        return new UploadResponse(null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }

  public final long getItem(int index) {
    LongArrayList list = (LongArrayList) items;
    // The index is checked against the list before its backing array is read directly.
    list.checkIndex(index);
    return list.array[index];
  }

  public static void setValue(LongArrayMessage realValue, int value) {
    // Bit 0 of bitField records that number_ was set, which hasValue reads; setting 0 still marks
    // the field present.
    realValue.bitField |= 1;
    realValue.number_ = value;
  }

  public static UploadResponse newBuilder2() {
    // The cast expects createBuilder to return an UploadResponse, the same type dynamicMethod
    // builds for request 5.
    return (UploadResponse) DEFAULT_INSTANCE.createBuilder();
  }

  public static LongArrayMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final List getItemsList() {
    return items;
  }

  public final boolean hasValue() {
    return (bitField & 1) != 0;
  }

  public final int getItemsCount() {
    return ((LongArrayList) items).size();
  }

  public final int getNumber() {
    return number_;
  }
}
