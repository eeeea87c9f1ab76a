package app.analytics;

import android.net.Uri;

import text.StringDecoder;

public final class FeatureFlags implements FeatureFlagsApi {

    public static final FlagValue flag;

    static {
        Uri uriBuildContentUri = UriCache.buildContentUri(StringDecoder.decode("", ""));
        FlagBuilder flagBuilder = new FlagBuilder(uriBuildContentUri, true, false).withCached();
        flagBuilder.booleanFlag(StringDecoder.decode("", ""), true);
        flagBuilder.booleanFlag(StringDecoder.decode("", ""), true);
        flag = flagBuilder.booleanFlag(StringDecoder.decode("", ""), true);
        flagBuilder.booleanFlag(StringDecoder.decode("", ""), true);
    }

    @Override
    public final boolean isSupported() {
        return true;
    }

    @Override
    public final boolean isFlagSet() {
        return ((Boolean) flag.get()).booleanValue();
    }
}
