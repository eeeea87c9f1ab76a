/*
 * Presents the first length bytes of a backing array as a byte slice that starts at offset zero,
 * with bounds-checked and unchecked single-byte reads.
 */
package app.analytics;

import app.util.XorStrings;
import format.MessageFormatter;

public final class ByteSlice extends ByteSliceBase {
    public final int length;

    public ByteSlice(byte[] data, int length) {
        super(data);
        ByteOutput.checkRange(0, length, data.length);
        this.length = length;
    }

    @Override // app.analytics.ByteSliceBase
    public final byte byteAt(int index) {
        int size = this.length;
        // ORing the two values leaves the sign bit set if either is negative, so this holds only
        // for 0 <= index < size; with size 4, index 4 gives 4 - 5 = -1, and index -1 is itself
        // negative.
        if ((size - (index + 1) | index) >= 0) {
            return this.bytes[index];
        }
        if (index < 0) {
            throw new ArrayIndexOutOfBoundsException(MessageFormatter.joinWithInt("", "", new StringBuilder(), index));
        }
        throw new ArrayIndexOutOfBoundsException(XorStrings.decodeXor("", "") + index + XorStrings.decodeXor("", "") + size);
    }

    @Override // app.analytics.ByteSliceBase
    public final byte uncheckedByteAt(int index) {
        return this.bytes[index];
    }

    @Override // app.analytics.ByteSliceBase
    public final int size() {
        return this.length;
    }

    @Override // app.analytics.ByteSliceBase
    public final int getOffsetInBacking() {
        return 0;
    }
}
