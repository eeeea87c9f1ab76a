/*
 * Provides a null-tolerant equality test and a ToStringHelper that collects name-value pairs and
 * prints them inside braces after the instance's simple class name.
 */
package app.service.remote;

import java.util.ArrayList;
import java.util.List;

import app.util.XorStrings;

public final class Preconditions {
   public static boolean equal(Object a, Object b) {
      boolean result;
      // The same reference, including two nulls, counts as equal. A null first argument with a
      // non-null second gives false, and otherwise a.equals(b) decides.
      if (a == b) {
         result = true;
      } else {
         if (a == null) {
            return false;
         }

         result = a.equals(b);
      }

      return result;
   }

   public static final class ToStringHelper {
      public final List fields;
      public final Object instance;

      public ToStringHelper(Object value) {
         Checks.checkNotNull(value);
         this.instance = value;
         this.fields = new ArrayList<>();
      }

      public Preconditions.ToStringHelper add(String name, Object value) {
         // Each pair is stored as finished text; String.valueOf turns a null name or value into
         // the text null.
         this.fields.add(new StringBuilder(String.valueOf(name)).append(XorStrings.decodeXor("", "")).append(String.valueOf(value)).toString());
         return this;
      }

      @Override
      public String toString() {
         // 100 is only the starting capacity, and the builder grows as needed.
         StringBuilder builder = new StringBuilder(100);
         builder.append(this.instance.getClass().getSimpleName()).append('{');
         int size = this.fields.size();

         for(int i = 0; i < size; ++i) {
            builder.append((String)this.fields.get(i));
            // The separator goes only between entries, so one field gets none and zero fields
            // yield just the class name and braces.
            if (i < size - 1) {
               builder.append(XorStrings.decodeXor("", ""));
            }
         }

         return builder.append('}').toString();
      }
   }
}
