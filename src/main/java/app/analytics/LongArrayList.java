/*
 * Growable list of primitive longs kept unboxed in array, with size counting the live prefix. List
 * methods box and unbox Long at the edges, while addLong and getLong avoid boxing. Every mutator
 * calls ensureMutable first, and index errors report the bad index and the current size. A full
 * array grows to half again plus one, and addAll copies another LongArrayList's array in bulk.
 * EMPTY passes false to the base class, where the no-argument constructor passes true.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;


public final class LongArrayList extends ProtoListBase implements RandomAccess, Marker {
    public static final LongArrayList EMPTY = new LongArrayList(new long[0], 0, false);
    public long[] array;
    /**
     * Only indices below size hold values; slots beyond it are spare capacity.
     */
    public int size;

    public LongArrayList() {
        super(true);
        long[] jArr = new long[10];
        array = jArr;
        size = 0;
    }

    /**
     * The given array is used as is, not copied, and i must not exceed its length.
     */
    public LongArrayList(long[] jArr, int i, boolean z) {
        super(z);
        array = jArr;
        size = i;
    }

    @Override
    public final void add(int i, Object obj) {
        // The cast comes before ensureMutable, so a non-Long argument throws ClassCastException
        // and a null throws NullPointerException even on a frozen list.
        long longValue = ((Long) obj).longValue();
        ensureMutable();
        // Index size is allowed and appends at the end.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
        long[] jArr = array;
        int i2 = size;
        // With spare room, the tail from i shifts right by one in place.
        if (i2 < jArr.length) {
            System.arraycopy(jArr, i, jArr, i + 1, i2 - i);
        } else {
            // When full, the new capacity is size*3/2+1, so 10 becomes 16 and 0 becomes 1, and
            // elements are copied around a gap left at i.
            long[] jArr2 = new long[((i2 * 3) / 2) + 1];
            System.arraycopy(jArr, 0, jArr2, 0, i);
            System.arraycopy(array, i, jArr2, i + 1, size - i);
            array = jArr2;
        }
        array[i] = longValue;
        size++;
        modCount++;
    }

    @Override
    public final boolean add(Object obj) {
        addLong(((Long) obj).longValue());
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        byte[] bArr = ByteUtils.EMPTY_BYTES;
        Objects.requireNonNull(collection);
        // Other collections fall back to the base class's addAll.
        if (!(collection instanceof LongArrayList)) {
            return super.addAll(collection);
        }
        LongArrayList other = (LongArrayList) collection;
        int i = other.size;
        // Adding an empty LongArrayList changes nothing and reports false.
        if (i == 0) {
            return false;
        }
        int i2 = size;
        // Guards against int overflow of the combined size: if the sum would pass
        // Integer.MAX_VALUE and wrap negative, OutOfMemoryError is thrown instead.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        long[] jArr = array;
        // Grows to exactly the combined size here, with no extra headroom.
        if (i3 > jArr.length) {
            array = Arrays.copyOf(jArr, i3);
        }
        System.arraycopy(other.array, 0, array, size, other.size);
        size = i3;
        modCount++;
        return true;
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LongArrayList)) {
            // Other lists are compared by the base class; two LongArrayLists compare only their
            // live prefixes, so spare capacity is ignored.
            return super.equals(obj);
        }
        LongArrayList other = (LongArrayList) obj;
        if (size != other.size) {
            return false;
        }
        long[] jArr = other.array;
        for (int i = 0; i < size; i++) {
            if (array[i] != jArr[i]) {
                return false;
            }
        }
        return true;
    }

    public final long getLong(int i) {
        checkIndex(i);
        return array[i];
    }

    @Override
    public final Object get(int i) {
        checkIndex(i);
        return Long.valueOf(array[i]);
    }

    @Override
    public final MutableList mutableCopyWithCapacity(int i) {
        // Requested capacity must be at least size; the copy is mutable, owns its own array, and
        // its slots past size are zero.
        if (i >= size) {
            return new LongArrayList(Arrays.copyOf(array, i), size, true);
        }
        throw new IllegalArgumentException();
    }

    @Override
    public final int hashCode() {
        int i;
        int i2 = 1;
        // Same mixing as List.hashCode over boxed Longs: start at 1, multiply by 31 and add
        // (int)(v ^ v>>>32). For the list [1] that gives 1*31+1 = 32.
        for (int i3 = 0; i3 < size; i3++) {
            long j = array[i3];
            byte[] bArr = ByteUtils.EMPTY_BYTES;
            i = (int) (j ^ (j >>> 32));
            i2 = (i2 * 31) + i;
        }
        return i2;
    }

    public final void addLong(long j) {
        ensureMutable();
        int i = size;
        long[] jArr = array;
        // Uses the same half-plus-one growth rule as add(int, Object) when the array is full.
        if (i == jArr.length) {
            long[] jArr2 = new long[((i * 3) / 2) + 1];
            System.arraycopy(jArr, 0, jArr2, 0, i);
            array = jArr2;
        }
        long[] jArr3 = array;
        int i2 = size;
        size = i2 + 1;
        jArr3[i2] = j;
    }

    @Override
    public final int indexOf(Object obj) {
        // Non-Long arguments, including an Integer of equal value, are never found.
        if (!(obj instanceof Long)) {
            return -1;
        }
        long longValue = ((Long) obj).longValue();
        int i = size;
        for (int i2 = 0; i2 < i; i2++) {
            if (array[i2] == longValue) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * Message built from two fixed text pieces placed around the index and the size.
     */
    public final String outOfBoundsMessage(int i) {
        int i2 = size;
        String decodeXor = XorStrings.decodeXor("", "");
        String decodeXor2 = XorStrings.decodeXor("", "");
        StringBuilder sb = new StringBuilder(decodeXor);
        sb.append(i);
        sb.append(decodeXor2);
        sb.append(i2);
        return sb.toString();
    }

    public final void checkIndex(int i) {
        // Valid indices run from 0 to size-1, so an empty list rejects every index.
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException(outOfBoundsMessage(i));
        }
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        long[] jArr = array;
        long j = jArr[i];
        int i2 = size;
        // Removing the last element needs no shift; otherwise the tail moves left by one.
        if (i < i2 - 1) {
            System.arraycopy(jArr, i + 1, jArr, i, (i2 - i) - 1);
        }
        size--;
        modCount++;
        return Long.valueOf(j);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Removes the half-open range [i, i2) by sliding the tail left. Example: size 5 and
        // removeRange(1, 3) copies elements 3 and 4 into slots 1 and 2, and size becomes 3.
        if (i2 >= i) {
            long[] jArr = array;
            System.arraycopy(jArr, i2, jArr, i, size - i2);
            size -= i2 - i;
            modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(XorStrings.decodeXor("", ""));
    }

    @Override
    public final Object set(int i, Object obj) {
        // Returns the previous value boxed; only the slot changes, so size and modCount stay as
        // they were.
        long longValue = ((Long) obj).longValue();
        ensureMutable();
        checkIndex(i);
        long[] jArr = array;
        long j = jArr[i];
        jArr[i] = longValue;
        return Long.valueOf(j);
    }

    @Override
    public final int size() {
        return size;
    }
}
