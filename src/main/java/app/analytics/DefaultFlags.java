/*
 * Reads one boolean flag with default false, defined once at class load through a FlagBuilder on a
 * content URI; isEnabled unboxes its current value.
 */
package app.analytics;

import app.util.XorStrings;

public final class DefaultFlags implements FlagReader2 {
    public static final FlagValue FLAG = new FlagBuilder(UriCache.buildContentUri(XorStrings.decodeXor("", "")), false, true).booleanFlag(XorStrings.decodeXor("", ""), false);

    @Override // app.analytics.FlagReader2
    public final boolean isEnabled() {
        return ((Boolean) FLAG.get()).booleanValue();
    }
}
