package app.analytics;

/** Bytes held in an array of their own, from the start of {@link #bytes}. */
public class ByteSliceBase extends ByteOutput {
    public final byte[] bytes;

    public ByteSliceBase(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        return bytes[index];
    }

    public byte uncheckedByteAt(int index) {
        return bytes[index];
    }

    @Override
    public int size() {
        return bytes.length;
    }

    public int getOffsetInBacking() {
        return 0;
    }
}
