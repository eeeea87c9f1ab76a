/*
 * Exposes one boolean flag, defaulting to false, from a FlagBuilder bound to a content URI built
 * by UriCache. isSupported is fixed at true, and isFlagSet unboxes the flag's current value.
 */
package app.analytics;

import app.util.XorStrings;
import android.net.Uri;


public final class ExperimentFlags implements ExperimentFlagsApi {

    public static final FlagValue flag;

    static {
        Uri uriBuildContentUri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
        flag = new FlagBuilder(uriBuildContentUri, false, true).booleanFlag(XorStrings.decodeXor("", ""), false);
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
