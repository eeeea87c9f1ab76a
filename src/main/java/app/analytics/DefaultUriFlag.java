package app.analytics;

import android.net.Uri;
import app.util.StringTable;

public final class DefaultUriFlag implements BooleanFlag2 {
   public static final FlagValue flag;

   static {
      Uri uri = UriCache.buildContentUri(StringTable.XorStrings.decodeXor("", ""));
      flag = new FlagFactory(uri, false, true).createFlag(StringTable.XorStrings.decodeXor("", ""), true);
   }

   public boolean isEnabled() {
      return (Boolean)flag.get();
   }
}
