/*
 * Reads one boolean flag from a content-URI-backed builder. The static block registers several
 * flags on the same builder but keeps only the third boolean one, whose default is false;
 * isEnabled unboxes that value on every call.
 */
package app.analytics;

import app.util.XorStrings;
import android.net.Uri;


public final class ConfigFlagImpl implements BooleanProvider {
    @Override
    public final boolean isEnabled() {
        return ((Boolean) enabledFlag.get()).booleanValue();
    }

    public static final FlagValue enabledFlag;

    static {
        Uri contentUri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
        FlagBuilder builder = new FlagBuilder(contentUri, false, true);
        builder.booleanFlag(XorStrings.decodeXor("", ""), true);
        builder.booleanFlag(XorStrings.decodeXor("", ""), true);
        // Only this handle is retained; the results of the other registrations are discarded.
        FlagValue flagValue3  = builder.booleanFlag(XorStrings.decodeXor("", ""), false);
        enabledFlag = flagValue3;
        builder.longFlag(XorStrings.decodeXor("", ""), 0L);
    }

}
