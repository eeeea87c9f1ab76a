/*
 * Encodes values into a caller-supplied byte array as tagged fields and varints, writing forward
 * from index 0. Each tagged writer first puts a header made of the field number shifted left three
 * bits, or-ed with a wire type (0 varint, 1 eight-byte fixed, 2 length-delimited, 5 four-byte
 * fixed), and then hands the payload to the matching NoTag writer. Every write advances position,
 * the only mutable state, so calls must come in output order. Running out of room raises an
 * IndexOutOfBoundsException, which is wrapped in WrappedIOException and rethrown unchecked through
 * sneakyThrow.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.logging.Level;


public final class ByteArrayEncoder extends CodedOutput {
    /**
     * Destination array; the bytes written so far occupy indices 0 up to position.
     */
    public final byte[] buffer;
    /**
     * Upper bound used by spaceLeft, the fast-path room check and error messages; the constructor
     * keeps it within the array length.
     */
    public final int limit;
    /**
     * Index of the next byte to write, which is also the number of bytes written so far.
     */
    public int position;

    /**
     * Writes a varint field. A non-negative value takes the 32-bit path, but a negative one is
     * sign-extended to 64 bits and always takes ten bytes; for example, -1 becomes nine 0xFF bytes
     * followed by 0x01.
     */
    @Override
    public final void writeInt32(int i, int i2) {
        writeUInt32NoTag((i << 3) | 0);
        if (i2 >= 0) {
            writeUInt32NoTag(i2);
        } else {
            writeUInt64NoTag((long) i2);
        }
    }

    /**
     * Writes a length-delimited string field. start is read after the tag, so both the back-filled
     * prefix and the fallback rewind land just past the tag.
     */
    @Override
    public final void writeString(int i, String str) {
        writeUInt32NoTag((i << 3) | 2);
        int start = this.position;
        try {
            // Each UTF-16 char becomes at least one and at most three UTF-8 bytes, so length and
            // length*3 bound the encoded size. For example, 10 chars give bounds 10 and 30; both
            // are one-byte varints, so one byte is reserved. With 50 chars the bounds are 50 and
            // 150, which need one and two bytes, so the else branch measures the exact length
            // first.
            int maxLengthSize = CodedOutput.computeUInt32SizeNoTag(str.length() * 3);
            int minLengthSize = CodedOutput.computeUInt32SizeNoTag(str.length());
            int end;
            if (minLengthSize == maxLengthSize) {
                // The length prefix has a known size, so the text is encoded first and the prefix filled in afterwards.
                int dataStart = start + minLengthSize;
                this.position = dataStart;
                // Only the room after the reserved prefix is offered; the result is the index
                // after the last encoded byte, so end minus dataStart is the byte count.
                end = Utf8.encodeUtf8(str, this.buffer, dataStart, this.limit - dataStart);
                // Steps back to fill the reserved bytes; the varint fits exactly because its size
                // was shown to equal minLengthSize.
                this.position = start;
                writeUInt32NoTag(end - start - minLengthSize);
            } else {
                // The prefix size can't be known from the char count here, so the exact UTF-8
                // length is computed before any text is written.
                writeUInt32NoTag(Utf8.encodedLength(str));
                int dataStart = this.position;
                end = Utf8.encodeUtf8(str, this.buffer, dataStart, this.limit - dataStart);
            }
            this.position = end;
        } catch (InvalidUtf8Exception e) {
            // Drops any partial text but keeps the tag, so the fallback writes a fresh prefix and
            // body in the same place.
            this.position = start;
            CodedOutput.logger.logp(Level.WARNING,
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""),
                    XorStrings.decodeXor("", ""), e);
            // String.getBytes substitutes characters it can't encode instead of throwing, so the
            // prefix below always matches the bytes that follow.
            byte[] bytes = str.getBytes(ByteUtils.STRING_CHARSET);
            try {
                int length = bytes.length;
                writeUInt32NoTag(length);
                writeBytesNoCopy(bytes, 0, length);
            } catch (IndexOutOfBoundsException e2) {
                throw sneakyThrow(new WrappedIOException(e2));
            }
        } catch (IndexOutOfBoundsException e) {
            throw sneakyThrow(new WrappedIOException(e));
        }
    }

    @Override
    public final void writeUInt64NoTag(long j) {
        // Ten bytes is the longest a 64-bit varint can be (64 bits at 7 per byte, rounded up), so
        // with that much room no write can run past the limit.
        if (CodedOutput.unsafeEnabled && this.limit - this.position >= 10) {
            // Enough room is left for a full varint, so bounds checks are skipped.
            for (; (j & -128L) != 0L; j >>>= 7) {
                // Each byte carries the low seven bits with the high bit set to mark that more
                // follow; for example, 300 becomes 0xAC then 0x02.
                long offset = this.position++;
                MemoryAccessor.unsafe.putByte(this.buffer, MemoryAccessor.BYTE_ARRAY_BASE_OFFSET + offset, (byte) ((((int) j) & 127) | 128));
            }
            long offset = this.position++;
            // The final byte has its high bit clear.
            MemoryAccessor.unsafe.putByte(this.buffer, MemoryAccessor.BYTE_ARRAY_BASE_OFFSET + offset, (byte) ((int) j));
            return;
        }
        // Checked path: array bounds catch an overrun one byte at a time.
        while (true) {
            try {
                // -128 masks every bit above the low seven, so zero here means this is the last
                // byte.
                if ((j & -128L) == 0L) {
                    byte[] bArr = this.buffer;
                    int i = this.position;
                    this.position = i + 1;
                    bArr[i] = (byte) ((int) j);
                    return;
                }
                byte[] bArr2 = this.buffer;
                int i2 = this.position;
                this.position = i2 + 1;
                bArr2[i2] = (byte) ((((int) j) & 127) | 128);
                // The unsigned shift fills with zeros, so a negative value ends after ten bytes
                // instead of looping forever.
                j >>>= 7;
            } catch (IndexOutOfBoundsException e) {
                throw sneakyThrow(new WrappedIOException(String.format(XorStrings.decodeXor("", ""), new Object[]{Integer.valueOf(this.position), Integer.valueOf(this.limit), 1}), e));
            }
        }
    }

    /**
     * Output starts at index 0, and limit becomes the end of the writable range.
     */
    public ByteArrayEncoder(byte[] bArr, int i, int i2) {
        super(null);
        if (bArr == null) {
            throw new NullPointerException(XorStrings.decodeXor("", ""));
        } else if (((bArr.length - i2) | i2) < 0) {
            Object[] objArr = {Integer.valueOf(bArr.length), 0, Integer.valueOf(i2)};
            throw new IllegalArgumentException(String.format(XorStrings.decodeXor("", ""), objArr));
        } else {
            this.buffer = bArr;
            this.position = 0;
            this.limit = i2;
        }
    }

    /**
     * Copies i2 bytes into the buffer at position. Position advances only after the copy succeeds,
     * and System.arraycopy checks bounds before writing, so a failed copy leaves the encoder
     * unchanged.
     */
    public final void writeBytesInternal(byte[] bArr, int i, int i2) {
        try {
            System.arraycopy(bArr, 0, this.buffer, this.position, i2);
            this.position += i2;
        } catch (IndexOutOfBoundsException e) {
            throw sneakyThrow(new WrappedIOException(String.format(XorStrings.decodeXor("", ""), new Object[]{Integer.valueOf(this.position), Integer.valueOf(this.limit), Integer.valueOf(i2)}), e));
        }
    }

    public final void writeBytesNoCopy(byte[] bArr, int i, int i2) {
        writeBytesInternal(bArr, 0, i2);
    }

    @Override
    public final int spaceLeft() {
        return this.limit - this.position;
    }

    @Override
    public final void writeByte(byte b) {
        try {
            byte[] bArr = this.buffer;
            int i = this.position;
            this.position = i + 1;
            bArr[i] = b;
        } catch (IndexOutOfBoundsException e) {
            throw sneakyThrow(new WrappedIOException(String.format(XorStrings.decodeXor("", ""), new Object[]{Integer.valueOf(this.position), Integer.valueOf(this.limit), 1}), e));
        }
    }

    /**
     * Writes i as an unsigned varint of one to five bytes; for example, 127 is one byte, 128 is
     * 0x80 0x01, and any negative int fills all 32 bits and takes five.
     */
    @Override
    public final void writeUInt32NoTag(int i) {
        while (true) {
            try {
                // Non-zero when bits remain above the low seven.
                int i2 = i & -128;
                if (i2 != 0) {
                    byte[] bArr = this.buffer;
                    int i3 = this.position;
                    this.position = i3 + 1;
                    bArr[i3] = (byte) ((i & 127) | 128);
                    i >>>= 7;
                } else {
                    byte[] bArr2 = this.buffer;
                    int i4 = this.position;
                    this.position = i4 + 1;
                    bArr2[i4] = (byte) i;
                    return;
                }
            } catch (IndexOutOfBoundsException e) {
                throw sneakyThrow(new WrappedIOException(String.format(XorStrings.decodeXor("", ""), new Object[]{Integer.valueOf(this.position), Integer.valueOf(this.limit), 1}), e));
            }
        }
    }

    /**
     * The caller supplies the wire type in i2; it must fit in three bits, or it spills into the
     * field number.
     */
    @Override
    public final void writeTag(int i, int i2) {
        writeUInt32NoTag((i << 3) | i2);
    }

    /**
     * Same sign split as writeInt32, without the tag.
     */
    @Override
    public final void writeInt32NoTag(int i) {
        if (i >= 0) {
            writeUInt32NoTag(i);
        } else {
            writeUInt64NoTag((long) i);
        }
    }

    /**
     * Wire type 0 leaves the shifted field number unchanged as the tag.
     */
    @Override
    public final void writeUInt64(int i, long j) {
        writeUInt32NoTag(i << 3);
        writeUInt64NoTag(j);
    }

    /**
     * The value follows as four little-endian bytes under wire type 5.
     */
    @Override
    public final void writeFixed32(int i, int i2) {
        writeUInt32NoTag((i << 3) | 5);
        writeFixed32NoTag(i2);
    }

    /**
     * The value follows as eight little-endian bytes under wire type 1.
     */
    @Override
    public final void writeFixed64(int i, long j) {
        writeUInt32NoTag((i << 3) | 1);
        writeFixed64NoTag(j);
    }

    /**
     * Lowest byte first; for example, 0x0102030405060708 is written as 08 07 06 05 04 03 02 01.
     */
    @Override
    public final void writeFixed64NoTag(long j) {
        try {
            byte[] bArr = this.buffer;
            int i = this.position;
            this.position = i + 1;
            bArr[i] = (byte) (((int) j) & 255);
            byte[] bArr2 = this.buffer;
            int i2 = this.position;
            this.position = i2 + 1;
            bArr2[i2] = (byte) (((int) (j >> 8)) & 255);
            byte[] bArr3 = this.buffer;
            int i3 = this.position;
            this.position = i3 + 1;
            bArr3[i3] = (byte) (((int) (j >> 16)) & 255);
            byte[] bArr4 = this.buffer;
            int i4 = this.position;
            this.position = i4 + 1;
            bArr4[i4] = (byte) (((int) (j >> 24)) & 255);
            byte[] bArr5 = this.buffer;
            int i5 = this.position;
            this.position = i5 + 1;
            bArr5[i5] = (byte) (((int) (j >> 32)) & 255);
            byte[] bArr6 = this.buffer;
            int i6 = this.position;
            this.position = i6 + 1;
            bArr6[i6] = (byte) (((int) (j >> 40)) & 255);
            byte[] bArr7 = this.buffer;
            int i7 = this.position;
            this.position = i7 + 1;
            bArr7[i7] = (byte) (((int) (j >> 48)) & 255);
            byte[] bArr8 = this.buffer;
            int i8 = this.position;
            this.position = i8 + 1;
            bArr8[i8] = (byte) (((int) (j >> 56)) & 255);
        } catch (IndexOutOfBoundsException e) {
            throw sneakyThrow(new WrappedIOException(String.format(XorStrings.decodeXor("", ""), new Object[]{Integer.valueOf(this.position), Integer.valueOf(this.limit), 1}), e));
        }
    }

    /**
     * Same order over four bytes; for example, 0x01020304 becomes 04 03 02 01.
     */
    @Override
    public final void writeFixed32NoTag(int i) {
        try {
            byte[] bArr = this.buffer;
            int i2 = this.position;
            this.position = i2 + 1;
            bArr[i2] = (byte) (i & 255);
            byte[] bArr2 = this.buffer;
            int i3 = this.position;
            this.position = i3 + 1;
            bArr2[i3] = (byte) ((i >> 8) & 255);
            byte[] bArr3 = this.buffer;
            int i4 = this.position;
            this.position = i4 + 1;
            bArr3[i4] = (byte) ((i >> 16) & 255);
            byte[] bArr4 = this.buffer;
            int i5 = this.position;
            this.position = i5 + 1;
            bArr4[i5] = (byte) ((i >> 24) & 255);
        } catch (IndexOutOfBoundsException e) {
            throw sneakyThrow(new WrappedIOException(String.format(XorStrings.decodeXor("", ""), new Object[]{Integer.valueOf(this.position), Integer.valueOf(this.limit), 1}), e));
        }
    }

    /**
     * A bool is a one-byte varint: 1 for true, 0 for false.
     */
    @Override
    public final void writeBool(int i, boolean z) {
        writeUInt32NoTag(i << 3);
        writeByte(z ? (byte) 1 : 0);
    }

    @Override
    public final void writeUInt32(int i, int i2) {
        writeUInt32NoTag(i << 3);
        writeUInt32NoTag(i2);
    }

    /**
     * The length prefix is taken from size() before writeTo runs, so writeTo must emit exactly
     * that many bytes or every later field is misread.
     */
    @Override
    public final void writeBytes(int i, ByteOutput byteOutput) {
        writeUInt32NoTag((i << 3) | 2);
        writeUInt32NoTag(byteOutput.size());
        byteOutput.writeTo(this);
    }

    // Throws the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // A cast to a type variable is erased and checks nothing, so the Throwable is thrown
        // unchanged whatever its type; the RuntimeException return type lets callers write throw
        // before the call.
        throw (T) thrown;
    }
}
