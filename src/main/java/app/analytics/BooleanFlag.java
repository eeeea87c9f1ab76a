/*
 * A flag whose raw string value is decoded to true or false by matching it against the two
 * patterns held in AdIdCache; a value that matches neither is logged with the flag name and
 * decoded as null.
 */
package app.analytics;

import app.util.XorStrings;
import android.util.Log;

import javax.annotation.Nullable;


public final class BooleanFlag extends FlagValue {
    public BooleanFlag(FlagBuilder builder, String name, Boolean defaultValue) {
        super(builder, name, defaultValue);
    }

    @Override
    @Nullable
    public final Object decode(Object value) {
        // The value is cast to CharSequence, so input that is not text throws ClassCastException
        // before any pattern is tried.
        if (AdIdCache.TRUE_PATTERN.matcher((CharSequence) value).matches()) {
            return true;
        }
        if (AdIdCache.FALSE_PATTERN.matcher((CharSequence) value).matches()) {
            return false;
        }
        String str = XorStrings.decodeXor("", "");
        String name = this.name;
        String str2 = XorStrings.decodeXor("", "");
        Log.e(XorStrings.decodeXor("", ""), str + name + str2 + (String) value);
        return null;
    }
}
