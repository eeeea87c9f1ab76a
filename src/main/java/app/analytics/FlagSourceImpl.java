/*
 * Answers ResultFlags from two boolean flags, both defaulting to false, that are created once at
 * class load against a content URI from UriCache; the primary answer is a constant true.
 */
package app.analytics;

import android.net.Uri;

import app.util.XorStrings;

public final class FlagSourceImpl implements ResultFlags {
    public static final FlagValue enabledFlag;
    public static final FlagValue debugFlag;

    @Override
    public boolean isPrimary() {
        return true;
    }

    @Override
    public boolean isSecondary() {
        return ((Boolean) enabledFlag.get()).booleanValue();
    }

    @Override
    public boolean isTertiary() {
        return ((Boolean) debugFlag.get()).booleanValue();
    }

    static {
        String encoded = XorStrings.decodeXor("", "");
        Uri uri = UriCache.buildContentUri(encoded);
        // Both flags use this copy, which has cached set and skipCheck true.
        FlagBuilder builder = new FlagBuilder(uri, true, false).withCached();
        enabledFlag = builder.booleanFlag(XorStrings.decodeXor("", ""), false);
        debugFlag = builder.booleanFlag(XorStrings.decodeXor("", ""), false);
    }
}
