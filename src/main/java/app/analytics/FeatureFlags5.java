package app.analytics;

import app.util.XorStrings;
import android.net.Uri;


public final class FeatureFlags5 implements FlagSource3 {

  public static final AccessorFlag secondFlag;
  public static final AccessorFlag firstFlag;
  public static final AccessorFlag thirdFlag;

  @Override
  public final boolean isPrimary() {
    return true;
  }

  @Override
  public final boolean isSecondary() {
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
    Uri uri = UriCache.getFlags(XorStrings.decodeXor("", ""));
    FlagScope frozenFlagfield = new FlagScope(uri, false, true);
    frozenFlagfield.getBoolean(XorStrings.decodeXor("", ""), true);
    firstFlag = frozenFlagfield.getBoolean(XorStrings.decodeXor("", ""), false);
    secondFlag = frozenFlagfield.getBoolean(XorStrings.decodeXor("", ""), false);
    thirdFlag = frozenFlagfield.getBoolean(XorStrings.decodeXor("", ""), false);
  }
}
