package app.analytics;

import app.util.XorStrings;
import android.net.Uri;

public final class DefaultUriFlag implements BooleanFlag2 {
   public static final FlagValue flag;

   static {
      Uri uri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
      flag = new FlagBuilder(uri, false, true).booleanFlag(XorStrings.decodeXor("", ""), true);
   }

   public boolean isEnabled() {
      return (Boolean)flag.get();
   }
}
