/*
 * Implements Flags2 with one constant answer and two stored boolean flags. isFlagA always returns
 * true. isFlagB and isFlagC unbox the current values of FIRST_FLAG and SECOND_FLAG. Both flags are
 * built once in the static block from the same content URI and builder, and each defaults to
 * false.
 */
package app.analytics;

import android.net.Uri;

import app.util.XorStrings;

public final class FlagPair implements Flags2 {
   public static final FlagValue FIRST_FLAG;
   public static final FlagValue SECOND_FLAG;

   static {
      Uri uri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
      FlagBuilder builder = (new FlagBuilder(uri, true, false)).withCached();
      FIRST_FLAG = builder.booleanFlag(XorStrings.decodeXor("", ""), false);
      SECOND_FLAG = builder.booleanFlag(XorStrings.decodeXor("", ""), false);
   }

   @Override
   public final boolean isFlagA() {
      return true;
   }

   @Override
   public final boolean isFlagB() {
      return ((Boolean)FIRST_FLAG.get()).booleanValue();
   }

   @Override
   public final boolean isFlagC() {
      return ((Boolean)SECOND_FLAG.get()).booleanValue();
   }
}
