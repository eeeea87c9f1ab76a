package app.analytics;

import android.net.Uri;

import resources.StringResources;

public final class FeatureFlags3 implements FlagSource {
    public static final FlagValue flagOne;
    public static final FlagValue flagTwo;

    static {
        Uri uri = UriCache.buildContentUri(StringResources.decode("", ""));
        FlagBuilder withCached = new FlagBuilder(uri, true, false).withCached();
        withCached.booleanFlag(StringResources.decode("", ""), true);
        flagOne = withCached.booleanFlag(StringResources.decode("", ""), true);
        flagTwo = withCached.booleanFlag(StringResources.decode("", ""), true);
    }

    @Override
    public final boolean isAlwaysOn() {
        return true;
    }

    @Override
    public final boolean isFlagOne() {
        return ((Boolean) flagOne.get()).booleanValue();
    }

    @Override
    public final boolean isFlagTwo() {
        return ((Boolean) flagTwo.get()).booleanValue();
    }
}
