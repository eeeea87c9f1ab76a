package app.analytics;

import app.util.XorStrings;
import android.net.Uri;

public final class UriBooleanFlag implements Check {
   public static final FlagValue flag;

   static {
      Uri uri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
      flag = new FlagBuilder(uri, false, true).booleanFlag(XorStrings.decodeXor("", ""), false);
   }

   public boolean check() {
      return (Boolean)flag.get();
   }
}
