/*
 * Implements Toggles with one fixed answer and one stored flag. isEnabledA always returns true.
 * loadFlag unboxes instanceFlag, a boolean FlagValue built once at class load from a content URI
 * and a decoded key, with a default of true.
 */
package app.analytics;

import android.net.Uri;

import app.util.XorStrings;

public final class FlagTrue implements Toggles {
   public static final FlagValue instanceFlag;

   static {
      Uri uri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
      FlagBuilder builder = (new FlagBuilder(uri, true, false)).withCached();
      String key = XorStrings.decodeXor("", "");
      instanceFlag = builder.booleanFlag(key, true);
   }

   @Override
   public final boolean isEnabledA() {
      return true;
   }

   @Override
   public final boolean loadFlag() {
      return ((Boolean)instanceFlag.get()).booleanValue();
   }
}
