/*
 * Exposes three boolean flag values through FlagSource3, plus a primary check that is fixed at
 * true. A static initializer builds one content Uri, creates a FlagBuilder over it and registers
 * four boolean flags. Three of them are kept in static fields that the getters read. Each getter
 * unboxes the value returned by get().
 */
package app.analytics;

import app.util.XorStrings;
import android.net.Uri;


public final class FeatureFlags5 implements FlagSource3 {

  public static final FlagValue secondFlag;
  public static final FlagValue firstFlag;
  public static final FlagValue thirdFlag;

  @Override
  public final boolean isPrimary() {
    // Constant result that does not consult any flag.
    return true;
  }

  @Override
  public final boolean isSecondary() {
    // Unboxing a null from get() would throw NullPointerException.
    return (Boolean) firstFlag.get();
  }

  @Override
  public final boolean isTertiary() {
    return (Boolean) secondFlag.get();
  }

  @Override
  public final boolean isQuaternary() {
    return (Boolean) thirdFlag.get();
  }

  static {
    Uri uri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
    FlagBuilder frozenFlagfield = new FlagBuilder(uri, false, true);
    // Registered with default true, but the result is discarded, so no getter reads this flag.
    frozenFlagfield.booleanFlag(XorStrings.decodeXor("", ""), true);
    firstFlag = frozenFlagfield.booleanFlag(XorStrings.decodeXor("", ""), false);
    secondFlag = frozenFlagfield.booleanFlag(XorStrings.decodeXor("", ""), false);
    thirdFlag = frozenFlagfield.booleanFlag(XorStrings.decodeXor("", ""), false);
  }
}
