package app.analytics;

import android.net.Uri;
import app.util.StringTable;

public final class UriBooleanFlag implements Check {
   public static final FlagValue flag;

   static {
      Uri uri = UriCache.buildContentUri(StringTable.XorStrings.decodeXor("", ""));
      flag = new FlagFactory(uri, false, true).createFlag(StringTable.XorStrings.decodeXor("", ""), false);
   }

   public boolean check() {
      return (Boolean)flag.get();
   }
}
