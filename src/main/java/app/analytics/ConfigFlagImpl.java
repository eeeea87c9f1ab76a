package app.analytics;

import android.net.Uri;

import util.StringResources;

public final class ConfigFlagImpl implements BooleanProvider {
    @Override
    public final boolean isEnabled() {
        return ((Boolean) enabledFlag.get()).booleanValue();
    }

    public static final FlagValue enabledFlag;

    static {
        Uri contentUri = UriCache.buildContentUri(StringResources.decode("", ""));
        FlagBuilder builder = new FlagBuilder(contentUri, false, true);
        builder.booleanFlag(StringResources.decode("", ""), true);
        builder.booleanFlag(StringResources.decode("", ""), true);
        FlagValue flagValue3  = builder.booleanFlag(StringResources.decode("", ""), false);
        enabledFlag = flagValue3;
        builder.longFlag(StringResources.decode("", ""), 0L);
    }

}
