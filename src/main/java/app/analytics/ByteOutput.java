package app.analytics;

/** An immutable sequence of bytes, as a bytes field holds it. */
public abstract class ByteOutput {
    public static final ByteOutput EMPTY = new ByteSliceBase(new byte[0]);

    public abstract byte byteAt(int index);

    public abstract int size();

    /** Writes the bytes, without a length, to the output. */
    public void writeTo(CodedOutput output) {
        for (int i = 0; i < size(); i++) {
            output.writeByte(byteAt(i));
        }
    }

    /** Checks that [start, end) lies in [0, size) and returns its length. */
    public static int checkRange(int start, int end, int size) {
        int length = end - start;
        if ((start | end | length | (size - end)) < 0) {
            throw new IndexOutOfBoundsException(start + ", " + end + ", " + size);
        }
        return length;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ByteOutput) || ((ByteOutput) other).size() != size()) {
            return false;
        }
        for (int i = 0; i < size(); i++) {
            if (byteAt(i) != ((ByteOutput) other).byteAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = size();
        for (int i = 0; i < size(); i++) {
            hash = hash * 31 + byteAt(i);
        }
        return hash == 0 ? 1 : hash;
    }
}
