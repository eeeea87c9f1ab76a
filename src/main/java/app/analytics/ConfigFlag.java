package app.analytics;

import android.net.Uri;

import util.StringResources;

public final class ConfigFlag implements ToggleState {
  public static final FlagValue enabledFlag;

  static {
    Uri contentUri = UriCache.buildContentUri(StringResources.decode("", ""));
    FlagBuilder builder = new FlagBuilder(contentUri, true, false).withCached();
    enabledFlag = builder.booleanFlag(StringResources.decode("", ""), true);
  }

  @Override
  public final boolean isEnabled() {
    return true;
  }

  @Override
  public final boolean isLoaded() {
    return (Boolean) enabledFlag.get();
  }
}
