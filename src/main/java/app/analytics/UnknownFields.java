/*
 * Holds wire-format fields that the message schema did not recognise, as parallel arrays of tags
 * and values counted by count. A mutable instance grows its arrays as storeField appends fields,
 * and the shared EMPTY instance rejects appends. Each tag's low three bits pick how the value is
 * typed, sized and written: Long for wire types 0 and 1, ByteOutput for 2, nested UnknownFields
 * for 3 and Integer for 5. getSerializedSize caches its total, and writeTo emits the fields in the
 * order they were stored.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.Arrays;


/**
 * Fields that were not recognized, kept as parallel arrays of tags and values.
 */

public final class UnknownFields {

  /**
   * Shared by every message that has no unknown fields, which is why it is built immutable.
   */
  public static final UnknownFields EMPTY =
      new UnknownFields(0, new int[0], new Object[0], false /* isMutable */);

  public int count;
  public int[] tags;
  public Object[] values;

  /**
   * Only a mutable instance accepts storeField, and it throws otherwise.
   */
  public boolean mutable;

  // -1 until the serialized size has been computed.
  public int memoizedSize = -1;

  /**
   * Creates a fresh, mutable {@link UnknownFields}.
   */
  public static UnknownFields newInstance() {
    return new UnknownFields();
  }


  public final int getSerializedSize() {
    int size = memoizedSize;
    // The size is computed once and then cached in memoizedSize.
    if (size == -1) {
      size = 0;
      for (int i = 0; i < count; i++) {
        int tag = tags[i];
        // The low three bits of a tag are the wire type, the rest is the field number.
        int number = tag >>> 3;
        switch (tag & 7) {
          case 0:
            // This case adds the varint length of the value plus the varint length of the tag. For
            // example, field 1 gives tag 8, which takes one byte.
            size += CodedOutput.computeUInt64SizeNoTag((Long)values[i]);
            size += CodedOutput.computeUInt32SizeNoTag(number << 3);
            break;
          case 1:
            ((Long)values[i]).longValue();
            // This case adds the tag length plus a fixed 8 bytes.
            size += CodedOutput.computeUInt32SizeNoTag(number << 3) + 8;
            break;
          case 2: {
            ByteOutput bytes = (ByteOutput)values[i];
            int length = bytes.size();
            // This case adds a length prefix plus the bytes themselves, then the tag.
            size += CodedOutput.computeUInt32SizeNoTag(length) + length;
            size += CodedOutput.computeUInt32SizeNoTag(number << 3);
            break;
          }
          case 3:
            size += ((UnknownFields) values[i]).getSerializedSize();
            // This case covers the nested group's size plus a start tag and an end tag. Both tags
            // share the field number, so the start tag's length is doubled.
            size += CodedOutput.computeUInt32SizeNoTag(number << 3) * 2;
            break;
          case 5:
            ((Integer)values[i]).intValue();
            // This case adds the tag length plus a fixed 4 bytes.
            size += CodedOutput.computeUInt32SizeNoTag(number << 3) + 4;
            break;
          // Wire types 4, 6 and 7 are never stored here, so they fail as a protocol error.
          default:
            XorStrings.decodeXor("", "");
            throw new IllegalStateException(new InvalidProtocolException());
        }
      }
      memoizedSize = size;
    }
    return size;
  }

  /**
   * Stores a field in {@code UnknownFields}. Manages the array.
   */
  public final void storeField(int tag, Object value) {
    if (!mutable) {
      throw new UnsupportedOperationException();
    }
    // Capacity is made sure of before writing at index count, which keeps tags and values the same
    // length.
    ensureCapacity(count + 1);
    tags[count] = tag;
    values[count] = value;
    count++;
  }


  /**
   * The output must be a CodedWriter. Fields are written in the order they were stored.
   */
  public final void writeTo(final Marker2 output) {
     if (count != 0) {
      for (int i = 0; i < count;  i++) {
        int tag = tags[i];
        final Object value = values[i];
        int number = tag >>> 3;
        switch (tag & 7) {
          case 0: {
            long longValue = (Long) value;
            ((CodedWriter) output).output.writeUInt64(number, longValue);
            break;
          }
          case 1: {
            long longValue = (Long) value;
            ((CodedWriter) output).output.writeFixed64(number, longValue);
            break;
          }
          case 2:
            ((CodedWriter) output).output.writeBytes(number, (ByteOutput) value);
            break;
          case 3: {
            CodedWriter writer = (CodedWriter) output;
            // A group is framed by a start tag (wire type 3) and an end tag (wire type 4), with
            // its nested fields written in between.
            writer.output.writeTag(number, 3);
            ((UnknownFields) value).writeTo(output);
            writer.output.writeTag(number, 4);
            break;
          }
          case 5: {
            int intValue = (Integer) value;
            ((CodedWriter) output).output.writeFixed32(number, intValue);
            break;
          }
          default:
            XorStrings.decodeXor("", "");
            throw new RuntimeException(new InvalidProtocolException());
          }
        }
      }
  }

  public UnknownFields() {
    // The default instance is mutable with room for 8 fields.
    this(0, new int[8], new Object[8], true /* isMutable */);
  }

  public UnknownFields(
          int count, int[] tags, Object[] values, boolean isMutable) {
    this.count = count;
    this.tags = tags;
    this.values = values;
    this.mutable = isMutable;
  }

  public final void ensureCapacity(int minCapacity) {
    if (minCapacity > tags.length) {
      // Capacity grows by half the current count, but never below minCapacity or 8. For example,
      // with count 8 and length 8, asking for 9 gives capacity 12.
      int newCapacity = count + count / 2;
      if (newCapacity < minCapacity) {
        newCapacity = minCapacity;
      }
      if (newCapacity < 8) {
        newCapacity = 8;
      }
      tags = Arrays.copyOf(tags, newCapacity);
      values = Arrays.copyOf(values, newCapacity);
    }
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null) {
      return false;
    }
    if (!(o instanceof UnknownFields)) {
      return false;
    }
    UnknownFields other = (UnknownFields) o;
    if (count != other.count) {
      return false;
    }
    int[] tags = this.tags;
    int[] otherTags = other.tags;
    // Only the first count entries are compared, and they are compared in order, so the same
    // fields stored in a different order are not equal.
    for (int i = 0; i < count; i++) {
      if (tags[i] != otherTags[i]) {
        return false;
      }
    }
    Object[] values = this.values;
    Object[] otherValues = other.values;
    for (int i = 0; i < count; i++) {
      if (!values[i].equals(otherValues[i])) {
        return false;
      }
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int tagsHash = 17;
    int[] tags = this.tags;
    for (int i = 0; i < count; i++) {
      tagsHash = (31 * tagsHash) + tags[i];
    }
    int valuesHash = 17;
    Object[] values = this.values;
    for (int i = 0; i < count; i++) {
      valuesHash = (31 * valuesHash) + values[i].hashCode();
    }
    // Only the first count entries feed the hash, which keeps it consistent with equals. For
    // example, an empty set gives ((527 + 0) * 31 + 17) * 31 + 17 = 506991.
    return ((527 + count) * 31 + tagsHash) * 31 + valuesHash;
  }

}
