package app.analytics;

import app.base.LoaderLocale;
import app.util.XorStrings;
import java.util.logging.Logger;

/**
 * This class serializes Java Protocol Buffer message objects.
 */
public abstract class CodedOutput extends LoaderLocale {

    public CodedOutput() {
    }

    public CodedOutput(LoaderLocale unused) {
    }

    /** Write the given byte directly to the stream. */
    public abstract void writeByte(byte value);

    /**
     * Writes a bool field value, including tag, to the buffer.
     */
    public abstract void writeBool(int fieldNumber, boolean value);

    /**
     * Writes a bytes field value, including tag, to the buffer.
     */
    public abstract void writeBytes(int fieldNumber, ByteOutput value);

    /**
     * Writes a fixed32 field value, including tag, to the buffer.
     */
    public abstract void writeFixed32(int fieldNumber, int value);

    /** Write a fixed 32-bit value directly to the stream. */
    public abstract void writeFixed32NoTag(int value);

    /**
     * Writes a fixed64 field value, including tag, to the buffer.
     */
    public abstract void writeFixed64(int fieldNumber, long value);

    /** Write a fixed 64-bit value directly to the stream. */
    public abstract void writeFixed64NoTag(long value);

    /**
     * Writes an int32 field value, including tag, to the buffer.
     */
    public abstract void writeInt32(int fieldNumber, int value);

    /** Write a 32-bit integer to the stream. */
    public abstract void writeInt32NoTag(int value);

    /**
     * Writes a string field value, including tag, to the buffer.
     */
    public abstract void writeString(int fieldNumber, String value);

    /**
     * Encodes and writes a tag.
     */
    public abstract void writeTag(int fieldNumber, int wireType);

    /**
     * Writes a uint32 field value, including tag, to the buffer.
     */
    public abstract void writeUInt32(int fieldNumber, int value);

    /** Write a {@code uint32} directly to the stream. */
    public abstract void writeUInt32NoTag(int value);

    /**
     * Writes a uint64 field value, including tag, to the buffer.
     */
    public abstract void writeUInt64(int fieldNumber, long value);

    /** Write a {@code uint64} directly to the stream. */
    public abstract void writeUInt64NoTag(long value);

    // =================================================================
    // Space computation helpers

    public static int computeStringSizeNoTag(String value) {
        int length;
        try {
            length = Utf8.encodedLength(value);
        } catch (InvalidUtf8Exception e) {
            length = value.getBytes(ByteUtils.STRING_CHARSET).length;
        }
        return computeUInt32SizeNoTag(length) + length;
    }

    /** Compute the number of bytes that would be needed to encode a {@code int32} field. */
    public static int computeInt32SizeNoTag(int value) {
        if (value >= 0) {
            return computeUInt32SizeNoTag(value);
        } else {
            // Must sign-extend.
            return 10;
        }
    }
    /**
     * Compute the number of bytes that would be needed to encode a {@code uint64} field.
     */
    public static int computeUInt64SizeNoTag(long value) {
      // handle two popular special cases up front ...
      if ((value & (~0L << 7)) == 0L) {
        // ... leading to a single byte result
        return 1;
      }
      if (value < 0L) {
        // ... leading to a ten byte result
        return 10;
      }

      // Divide and conquer the remaining eight cases:

      int n = 2;

      if ((value & (~0L << 35)) != 0L) {
        n += 4;
        value >>>= 28;
      }
      if ((value & (~0L << 21)) != 0L) {
        n += 2;
        value >>>= 14;
      }
      if ((value & (~0L << 14)) != 0L) {
        n += 1;
      }
      return n;
    }

    /** Compute the number of bytes that would be needed to encode a {@code uint32} field. */
    public static int computeUInt32SizeNoTag(int value) {
        if ((value & ~0x7f) == 0) {
            return 1;
        }
        if ((value & ~0x3fff) == 0) {
            return 2;
        }
        if ((value & ~0x1fffff) == 0) {
            return 3;
        }
        if ((value & 0xf0000000) == 0) {
            return 4;
        }
        return 5;
    }

    /** Returns the buffer size remaining. */
    public abstract int spaceLeft();

    /** Throws an {@code IllegalStateException} if {@code spaceLeft()} returns non-zero. */
    public final void checkNoSpaceLeft() {
        if (spaceLeft() != 0) {
            throw new IllegalStateException(XorStrings.decodeXor("", ""));
        }
    }

    public static final boolean unsafeEnabled = MemoryAccessor.ENABLED;

    public static final Logger logger =
                Logger.getLogger(CodedOutput.class.getName());

    public CodedWriter writer;

    /** Compute the number of bytes that would be needed to encode a group field. */
    @Deprecated
    public static int computeGroupSize(int fieldNumber, MessageInfo value, Schema schema) {
        int serializedSize = ((AbstractMessage) value).getSerializedSize(schema);
        int tagSize = computeUInt32SizeNoTag(fieldNumber << 3);
        return tagSize + tagSize + serializedSize;
    }
}
