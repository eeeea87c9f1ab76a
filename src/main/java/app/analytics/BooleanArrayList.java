/*
 * Growable list of primitive booleans served through the List interface of ProtoListBase. Values
 * are kept unboxed in elements, and count marks how many leading slots are in use. The boxed add,
 * set and remove methods unwrap Boolean arguments and work on the same array. Each mutator calls
 * ensureMutable before writing. A full array grows by half plus one. Equality and hashing walk
 * only the first count slots, so spare capacity never affects them.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;


public final class BooleanArrayList extends ProtoListBase implements RandomAccess, Marker {

    /**
     * Backing storage: only indices below count hold list values, and the rest is spare capacity.
     */
    public boolean[] elements;

    /**
     * Number of live elements, kept within elements.length by the growth steps below.
     */
    public int count;

    static {
        // constructs an empty, non-modifiable list when the class loads
        new BooleanArrayList(new boolean[0], 0, false);
    }

    /**
     * Starts with capacity 10 and passes true to ProtoListBase, the same flag
     * mutableCopyWithCapacity uses for its copies.
     */
    public BooleanArrayList() {
        super(true);
        this.elements = new boolean[10];
        this.count = 0;
    }

    /**
     * Adopts the given array as is, so later writes through the caller's reference show up in the
     * list; i is the number of leading slots treated as elements.
     */
    public BooleanArrayList(boolean[] zArr, int i, boolean z) {
        super(z);
        this.elements = zArr;
        this.count = i;
    }

    @Override
    public final MutableList mutableCopyWithCapacity(int i) {
        // The copy must hold every current element, so a capacity below count is rejected;
        // Arrays.copyOf pads the new tail with false.
        if (i < this.count) {
            throw new IllegalArgumentException();
        }
        return new BooleanArrayList(Arrays.copyOf(this.elements, i), this.count, true);
    }

    @Override
    public final void add(int i, Object obj) {
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        ensureMutable();
        if (i >= 0 && i <= this.count) {
            boolean[] zArr = this.elements;
            int length = zArr.length;
            int i2 = this.count;
            // When there is room, the tail [i, count) shifts one slot right in place to open index
            // i.
            if (i2 < length) {
                System.arraycopy(zArr, i, zArr, i + 1, i2 - i);
            } else {
                // When full, capacity grows to count*3/2+1, so 10 becomes 16, and the head and the
                // tail are copied around the gap at i.
                boolean[] zArr2 = new boolean[((i2 * 3) / 2) + 1];
                System.arraycopy(zArr, 0, zArr2, 0, i);
                System.arraycopy(this.elements, i, zArr2, i + 1, this.count - i);
                this.elements = zArr2;
            }
            this.elements[i] = zBooleanValue;
            this.count++;
            modCount++;
            return;
        }
        throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
    }

    @Override
    public final boolean add(Object obj) {
        addBoolean(((Boolean) obj).booleanValue());
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        ensureMutable();
        byte[] bArr = ByteUtils.EMPTY_BYTES;
        Objects.requireNonNull(collection);
        // Only another BooleanArrayList gets the bulk array copy; other collections go through
        // ProtoListBase's addAll.
        if (!(collection instanceof BooleanArrayList)) {
            return super.addAll(collection);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) collection;
        int i = booleanArrayList.count;
        if (i == 0) {
            return false;
        }
        int i2 = this.count;
        // Guards against int overflow of the combined size; for example, a count of
        // Integer.MAX_VALUE - 1 plus 2 more elements is refused.
        if (Integer.MAX_VALUE - i2 < i) {
            throw new OutOfMemoryError();
        }
        int i3 = i2 + i;
        boolean[] zArr = this.elements;
        // Grows to exactly the combined size here, not by the 1.5 factor used for single adds.
        if (i3 > zArr.length) {
            this.elements = Arrays.copyOf(zArr, i3);
        }
        System.arraycopy(booleanArrayList.elements, 0, this.elements, this.count, booleanArrayList.count);
        this.count = i3;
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
        // Lists of other types fall back to the base equality; same-type lists compare counts,
        // then each live slot.
        if (!(obj instanceof BooleanArrayList)) {
            return super.equals(obj);
        }
        BooleanArrayList booleanArrayList = (BooleanArrayList) obj;
        if (this.count != booleanArrayList.count) {
            return false;
        }
        boolean[] zArr = booleanArrayList.elements;
        for (int i = 0; i < this.count; i++) {
            if (this.elements[i] != zArr[i]) {
                return false;
            }
        }
        return true;
    }

    public final void addBoolean(boolean z) {
        ensureMutable();
        int i = this.count;
        boolean[] zArr = this.elements;
        if (i == zArr.length) {
            // Same growth rule as indexed add: a capacity of 0 becomes 1, and 16 becomes 25.
            boolean[] zArr2 = new boolean[((i * 3) / 2) + 1];
            System.arraycopy(zArr, 0, zArr2, 0, i);
            this.elements = zArr2;
        }
        boolean[] zArr3 = this.elements;
        int i2 = this.count;
        this.count = i2 + 1;
        zArr3[i2] = z;
    }

    @Override
    public final Object get(int i) {
        ensureIndexInBounds(i);
        return Boolean.valueOf(this.elements[i]);
    }

    /**
     * Message built from the bad index and the current count, shared by the bounds check and
     * indexed add.
     */
    public final String makeOutOfBoundsMessage(int i) {
        return XorStrings.decodeXor("", "") + i + XorStrings.decodeXor("", "") + this.count;
    }

    @Override
    public final int hashCode() {
        // List-style hash: start at 1 and multiply by 31 per element, with ByteUtils.hashBoolean
        // supplying each element's share.
        int iHashBoolean = 1;
        for (int i = 0; i < this.count; i++) {
            iHashBoolean = (iHashBoolean * 31) + ByteUtils.hashBoolean(this.elements[i]);
        }
        return iHashBoolean;
    }

    public final void ensureIndexInBounds(int i) {
        // Valid indices run from 0 to count-1; add(int, Object) instead allows i == count, which
        // appends.
        if (i < 0 || i >= this.count) {
            throw new IndexOutOfBoundsException(makeOutOfBoundsMessage(i));
        }
    }

    @Override
    public final int indexOf(Object obj) {
        // Non-Boolean arguments, null included, are never found.
        if (!(obj instanceof Boolean)) {
            return -1;
        }
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        int size = this.count;
        for (int i = 0; i < size; i++) {
            if (this.elements[i] == zBooleanValue) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final Object remove(int i) {
        ensureMutable();
        ensureIndexInBounds(i);
        boolean[] zArr = this.elements;
        boolean z = zArr[i];
        int i2 = this.count;
        // Removing the last element needs no shift; otherwise later elements move one slot left,
        // and the old last slot keeps its value but lies beyond count.
        if (i < i2 - 1) {
            System.arraycopy(zArr, i + 1, zArr, i, (i2 - i) - 1);
        }
        this.count--;
        modCount++;
        return Boolean.valueOf(z);
    }

    @Override
    public final void removeRange(int i, int i2) {
        ensureMutable();
        // Only a reversed range is rejected here. The tail from i2 slides down to i and count
        // drops by i2 - i, so removing [2,5) from 8 elements leaves 5.
        if (i2 < i) {
            throw new IndexOutOfBoundsException(XorStrings.decodeXor("", ""));
        }
        boolean[] zArr = this.elements;
        System.arraycopy(zArr, i2, zArr, i, this.count - i2);
        this.count -= i2 - i;
        modCount++;
    }

    @Override
    public final Object set(int i, Object obj) {
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        ensureMutable();
        ensureIndexInBounds(i);
        boolean[] zArr = this.elements;
        boolean z = zArr[i];
        // Replaces the value in place and returns the previous one; the size is unchanged.
        zArr[i] = zBooleanValue;
        return Boolean.valueOf(z);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
