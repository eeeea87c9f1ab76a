/*
 * Immutable pair of an Android Context and an optional ValueSource, read back through the
 * ContextHolder accessors. equals accepts any ContextHolder and compares its getContext and
 * getHandle results, so another ContextHolder type holding the same pair counts as equal. hashCode
 * mixes the two hashes so that equal pairs hash alike.
 */
package app.analytics;

import app.util.XorStrings;
import android.content.Context;

import javax.annotation.Nullable;


public final class AppContextConfig extends ContextHolder {

    public final Context context;
    public final ValueSource valueSource;

    public AppContextConfig(Context context, @Nullable ValueSource valueSource) {
        this.context = context;
        this.valueSource = valueSource;
    }

    @Override
    public final Context getContext() {
        return this.context;
    }

    @Override
    @Nullable
    public final ValueSource getHandle() {
        return this.valueSource;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ContextHolder) {
            ContextHolder contextHolder = (ContextHolder) obj;
            if (this.context.equals(contextHolder.getContext())) {
                ValueSource valueSource = this.valueSource;
                ValueSource handle = contextHolder.getHandle();
                // A null handle matches only a null handle; otherwise the ValueSource's own equals
                // decides.
                if (valueSource != null ? valueSource.equals(handle) : handle == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // With context hash h and source hash s, the result is ((h ^ 1000003) * 1000003) ^ s, and
        // a null source contributes 0.
        int iHashCode = (this.context.hashCode() ^ 1000003) * 1000003;
        ValueSource valueSource = this.valueSource;
        return iHashCode ^ (valueSource == null ? 0 : valueSource.hashCode());
    }

    @Override
    public final String toString() {
        // String.valueOf below renders a null source as "null" instead of throwing.
        String str = this.context.toString();
        String strValueOf = String.valueOf(this.valueSource);
        return XorStrings.decodeXor("", "") + str + XorStrings.decodeXor("", "") + strValueOf + XorStrings.decodeXor("", "");
    }
}
