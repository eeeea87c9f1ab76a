/*
 * Registers three boolean flags, each defaulting to true, on one FlagBuilder at class load and
 * keeps only the first as FLAG, which isDefault reads.
 */
package app.analytics;

import android.net.Uri;
import app.util.XorStrings;

public final class ExperimentFlags2 implements FlagSource5 {
    public static final FlagValue FLAG;

    static {
        Uri buildContentUri = UriCache.buildContentUri(XorStrings.decodeXor("", ""));
        FlagBuilder flagBuilder = new FlagBuilder(buildContentUri, false, true);
        FLAG = flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
        // These two flags are registered on the same builder, but their handles are not stored.
        flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
        flagBuilder.booleanFlag(XorStrings.decodeXor("", ""), true);
    }

    @Override // app.analytics.FlagSource5
    public final boolean isEnabled() {
        // Always true, whatever any flag holds.
        return true;
    }

    @Override // app.analytics.FlagSource5
    public final boolean isDefault() {
        return ((Boolean) FLAG.get()).booleanValue();
    }
}
