package app.analytics;

import app.util.XorStrings;
import javax.annotation.CheckForNull;

public final class AbsentOptional extends BaseFeature {
   public static final AbsentOptional INSTANCE = new AbsentOptional();

   public Object get() {
      throw new IllegalStateException(XorStrings.decodeXor("", ""));
   }

   public boolean isPresent() {
      return false;
   }

   public boolean equals(@CheckForNull Object other) {
      return other == this;
   }

   public int hashCode() {
      return 2040732332;
   }

   public String toString() {
      return XorStrings.decodeXor("", "");
   }
}
