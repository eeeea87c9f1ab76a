/*
 * Registers four boolean flags, each defaulting to true, on one cached FlagBuilder bound to a
 * content URI built by UriCache. Only the third is kept in flag, and the other three results are
 * discarded. isSupported is fixed at true, and isFlagSet unboxes the kept flag's current value.
 */
package app.analytics;

import app.util.XorStrings;
import android.net.Uri;


public final class FeatureFlags implements FeatureFlagsApi {

    public static final FlagValue flag;

    static {
        Uri uriBuildContentUri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
        FlagBuilder flagBuilder = new FlagBuilder(uriBuildContentUri, true, false).withCached();
        flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
        flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
        flag = flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
        flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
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
