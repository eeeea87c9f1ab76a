/*
 * A Readiness whose availability is one cached boolean flag from a flag store reached through a
 * content URI. The static block registers five boolean flags on a single FlagBuilder and keeps
 * only the second, which defaults to false, as DEBUG_FLAG.
 */
package app.analytics;

import app.util.XorStrings;
import android.net.Uri;


public final class RemoteConfigFlags implements Readiness {
    public static final FlagValue DEBUG_FLAG;


    @Override
    public final boolean isAvailable() {
        return (Boolean) DEBUG_FLAG.get();
    }
    static {
        Uri contentUri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));

        FlagBuilder flagBuilder = new FlagBuilder(contentUri,true, false).withCached();

        flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
        DEBUG_FLAG = flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), false);
        flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
        flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
        flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
    }

}
