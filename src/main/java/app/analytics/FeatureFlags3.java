/*
 * Exposes two cached boolean flags, both defaulting to true, read from a content URI when the
 * class loads; isAlwaysOn is a constant true.
 */
package app.analytics;

import app.util.XorStrings;
import android.net.Uri;


public final class FeatureFlags3 implements FlagSource {
    public static final FlagValue flagOne;
    public static final FlagValue flagTwo;

    static {
        Uri uri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
        // All flags come from one cached builder, so they share the same URI.
        FlagBuilder withCached = new FlagBuilder(uri, true, false).withCached();
        // Registers a flag whose handle is not kept.
        withCached.booleanFlag(XorStrings.decodeXor("", ""), true);
        flagOne = withCached.booleanFlag(XorStrings.decodeXor("", ""), true);
        flagTwo = withCached.booleanFlag(XorStrings.decodeXor("", ""), true);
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
