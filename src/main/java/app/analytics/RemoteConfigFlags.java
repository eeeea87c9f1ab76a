package app.analytics;

import android.net.Uri;

import strings.StringResources;

public final class RemoteConfigFlags implements Readiness {
    public static final FlagValue DEBUG_FLAG;


    @Override
    public final boolean isAvailable() {
        return (Boolean) DEBUG_FLAG.get();
    }
    static {
        Uri contentUri = UriCache.buildContentUri(StringResources.get("", ""));

        FlagBuilder flagBuilder = new FlagBuilder(contentUri,true, false).withCached();

        flagBuilder.booleanFlag(StringResources.get("", ""), true);
        DEBUG_FLAG = flagBuilder.booleanFlag(StringResources.get("", ""), false);
        flagBuilder.booleanFlag(StringResources.get("", ""), true);
        flagBuilder.booleanFlag(StringResources.get("", ""), true);
        flagBuilder.booleanFlag(StringResources.get("", ""), true);
    }

}
