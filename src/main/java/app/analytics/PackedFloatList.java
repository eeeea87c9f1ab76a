/*
 * Growable list of primitive floats backed by an array and a live count, following the
 * java.util.List contract with Float boxing at the edges. Writes call checkMutable first. Capacity
 * grows to count*3/2+1 when full, so the default capacity of 10 becomes 16, then 25. Equality and
 * hashing compare bit patterns, while indexOf and contains compare with ==.
 */
package app.analytics;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.RandomAccess;

import app.util.XorStrings;

public final class PackedFloatList extends ProtoListBase implements RandomAccess, Marker {
   /**
    * Count of live elements; slots from size up to data.length are spare capacity.
    */
   public int size;
   public float[] data;

   static {
      new PackedFloatList(new float[0], 0, false);
   }

   public PackedFloatList() {
      this(new float[10], 0, true);
   }

   public PackedFloatList(float[] data, int size, boolean variableValues) {
      super(variableValues);
      this.data = data;
      this.size = size;
   }

   @Override
   public final MutableList mutableCopyWithCapacity(int capacity) {
      // A smaller capacity would drop live elements; a larger one leaves zero-filled spare slots.
      if(capacity < this.size) {
         throw new IllegalArgumentException();
      } else {
         return new PackedFloatList(Arrays.copyOf(this.data, capacity), this.size, true);
      }
   }

   @Override
   public final void add(int index, Object element) {
      float value = ((Float)element).floatValue();
      this.checkMutable();
      if(index < 0 || index > this.size) {
         throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
      }

      float[] current = this.data;
      int count = this.size;
      // With room to spare, the elements from index onward shift right one slot in place; an index
      // equal to size simply appends.
      if(count < current.length) {
         System.arraycopy(current, index, current, index + 1, count - index);
      } else {
         // When full, the grown array is filled around a gap at index in two copies, so no
         // in-place shift is needed. Example: size 10 in capacity 10, inserting at 4 gives
         // capacity 16 with slots 0-3 and 5-10 filled.
         float[] grown = new float[count * 3 / 2 + 1];
         System.arraycopy(current, 0, grown, 0, index);
         System.arraycopy(this.data, index, grown, index + 1, this.size - index);
         this.data = grown;
      }

      this.data[index] = value;
      ++this.size;
      ++this.modCount;
   }

   @Override
   public final boolean add(Object element) {
      this.addFloat(((Float)element).floatValue());
      return true;
   }

   @Override
   public final boolean addAll(Collection collection) {
      this.checkMutable();
      byte[] emptyBytes = ByteUtils.EMPTY_BYTES;
      Objects.requireNonNull(collection);
      // Any other collection takes the superclass's generic element-by-element path.
      if(!(collection instanceof PackedFloatList)) {
         return super.addAll(collection);
      } else {
         PackedFloatList other = (PackedFloatList)collection;
         int added = other.size;
         if(added == 0) {
            return false;
         } else {
            // Compares against the room left below Integer.MAX_VALUE, so size + added cannot
            // overflow.
            int room = Integer.MAX_VALUE - this.size;
            if(room >= added) {
               float[] current = this.data;
               int newSize = this.size + added;
               if(newSize > current.length) {
                  // Grows to exactly the new size, without the 3/2 headroom that single adds use.
                  this.data = Arrays.copyOf(current, newSize);
               }

               System.arraycopy(other.data, 0, this.data, this.size, other.size);
               this.size = newSize;
               ++this.modCount;
               return true;
            } else {
               throw new OutOfMemoryError();
            }
         }
      }
   }

   @Override
   public final boolean contains(Object element) {
      return this.indexOf(element) != -1;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof PackedFloatList)) {
         return super.equals(other);
      } else {
         PackedFloatList list = (PackedFloatList)other;
         int count = this.size;
         if(count != list.size) {
            return false;
         } else {
            float[] otherData = list.data;

            for(int i = 0; i < count; ++i) {
               // Comparing bit patterns makes NaN equal to NaN and 0.0 differ from -0.0, matching
               // hashCode.
               if(Float.floatToIntBits(this.data[i]) != Float.floatToIntBits(otherData[i])) {
                  return false;
               }
            }

            return true;
         }
      }
   }

   public final void addFloat(float value) {
      this.checkMutable();
      int count = this.size;
      float[] current = this.data;
      if(count == current.length) {
         float[] grown = new float[count * 3 / 2 + 1];
         System.arraycopy(current, 0, grown, 0, count);
         this.data = grown;
      }

      this.data[this.size++] = value;
   }

   @Override
   public final Object get(int index) {
      this.checkIndex(index);
      return Float.valueOf(this.data[index]);
   }

   @Override
   public final int hashCode() {
      int result = 1;

      for(int i = 0; i < this.size; ++i) {
         // Same fold as java.util.List.hashCode over boxed Floats, because Float.hashCode is
         // floatToIntBits.
         result = result * 31 + Float.floatToIntBits(this.data[i]);
      }

      return result;
   }

   @Override
   public final int indexOf(Object o) {
      // A non-Float argument, including null, is reported as absent.
      if(!(o instanceof Float)) {
         return -1;
      } else {
         float value = ((Float)o).floatValue();
         int length = this.size;

         for(int i = 0; i < length; ++i) {
            // Unlike equals, this uses ==, so NaN is never found, and searching for -0.0 matches
            // 0.0.
            if(this.data[i] == value) {
               return i;
            }
         }

         return -1;
      }
   }

   public final void checkIndex(int index) {
      if(index < 0 || index >= this.size) {
         throw new IndexOutOfBoundsException(this.makeOutOfBoundsMessage(index));
      }
   }

   public final String makeOutOfBoundsMessage(int index) {
      int count = this.size;
      return XorStrings.decodeXor("", "") + index + XorStrings.decodeXor("", "") + count;
   }

   @Override
   public final Object remove(int index) {
      this.checkMutable();
      this.checkIndex(index);
      float[] current = this.data;
      float removed = current[index];
      int count = this.size;
      // Removing the last element needs no shift; the stale value past size stays in the array.
      if(index < count - 1) {
         System.arraycopy(current, index + 1, current, index, count - index - 1);
      }

      --this.size;
      ++this.modCount;
      return removed;
   }

   @Override
   public final void removeRange(int pos, int end) {
      this.checkMutable();
      if(end < pos) {
         throw new IndexOutOfBoundsException(XorStrings.decodeXor("", ""));
      } else {
         float[] current = this.data;
         // Shifts the tail from end down to pos and shortens size by the range length; for
         // example, removing [2,5) from 8 elements leaves 5.
         System.arraycopy(current, end, current, pos, this.size - end);
         this.size -= end - pos;
         ++this.modCount;
      }
   }

   @Override
   public final Object set(int index, Object element) {
      float value = ((Float)element).floatValue();
      this.checkMutable();
      this.checkIndex(index);
      float[] current = this.data;
      float previous = current[index];
      // Replacing in place is not a structural change, so modCount is left alone.
      current[index] = value;
      return Float.valueOf(previous);
   }

   @Override
   public final int size() {
      return this.size;
   }
}
