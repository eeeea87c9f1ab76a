package app.analytics;

import app.util.XorStrings;
import java.util.Map;

public final class SortedMapEntry implements Map.Entry, Comparable {
   public final BackingMap owner;
   public final Comparable key;
   public Object value;

   public SortedMapEntry(BackingMap owner, Comparable key, Object value) {
      this.owner = owner;
      this.key = key;
      this.value = value;
   }

   public int compareTo(Object other) {
      return this.key.compareTo(((SortedMapEntry)other).key);
   }

   public Object getKey() {
      return this.key;
   }

   public Object getValue() {
      return this.value;
   }

   public int hashCode() {
      int keyHash;
      if (this.key == null) {
         keyHash = 0;
      } else {
         keyHash = this.key.hashCode();
      }

      int valueHash;
      if (this.value == null) {
         valueHash = 0;
      } else {
         valueHash = this.value.hashCode();
      }

      return keyHash ^ valueHash;
   }

   public Object setValue(Object newValue) {
      this.owner.checkMutable();
      Object oldValue = this.value;
      this.value = newValue;
      return oldValue;
   }

   public String toString() {
      String keyText = String.valueOf(this.key);
      String valueText = String.valueOf(this.value);
      return new StringBuilder(keyText).append(XorStrings.decodeXor("lA==\n", "qf5fHUPzL5A=\n")).append(valueText).toString();
   }

   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof Map.Entry)) {
         return false;
      } else {
         Map.Entry entry = (Map.Entry)other;
         if (this.key == null) {
            if (entry.getKey() != null) {
               return false;
            }
         } else if (!this.key.equals(entry.getKey())) {
            return false;
         }

         if (this.value == null) {
            if (entry.getValue() != null) {
               return false;
            }
         } else if (!this.value.equals(entry.getValue())) {
            return false;
         }

         return true;
      }
   }
}
