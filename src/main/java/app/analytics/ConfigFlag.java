/*
 * Exposes a cached boolean flag read through a content URI, built once when the class loads.
 * isEnabled answers true unconditionally, while isLoaded returns the flag's current value.
 */
package app.analytics;

import app.util.XorStrings;
import android.net.Uri;


public final class ConfigFlag implements ToggleState {
  public static final FlagValue enabledFlag;

  static {
    Uri contentUri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
    FlagBuilder builder = new FlagBuilder(contentUri, true, false).withCached();
    enabledFlag = builder.booleanFlag(XorStrings.decodeXor("", ""), true);
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  public final boolean isLoaded() {
    // The cast result is unboxed on return, so a null from the flag would throw
    // NullPointerException.
    return (Boolean) enabledFlag.get();
  }
}
