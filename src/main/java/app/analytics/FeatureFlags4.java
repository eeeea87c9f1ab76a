/*
 * Reports readiness from one boolean flag, built once at class load under a content URI with a
 * default of true. isValid always returns true.
 */
package app.analytics;

import android.net.Uri;
import app.util.XorStrings;

/**
 * Status provider backed by a single boolean flag.
 */
public final class FeatureFlags4 implements StatusProvider {

  public static final FlagValue FLAG;

  static {
    final Uri baseUri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
    FLAG =
        new FlagBuilder(baseUri, false, true)
            .booleanFlag(
                XorStrings.decodeXor("", ""),
                true);
  }

  @Override
  public final boolean isReady() {
    // Reads the flag on every call; nothing is cached here.
    return (Boolean) FLAG.get();
  }

  @Override
  public final boolean isValid() {
    return true;
  }
}
