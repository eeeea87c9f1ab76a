/*
 * A flag whose raw string value is parsed with Double.parseDouble; text the parser rejects is
 * logged with the flag name and decoded as null.
 */
package app.analytics;

import app.util.XorStrings;
import android.util.Log;

import javax.annotation.Nullable;


public final class DoubleFlag extends FlagValue {
    public DoubleFlag(FlagBuilder builder,Double defaultValue) {
        // The flag name is fixed here and not passed in by the caller.
        super(builder, XorStrings.decodeXor("", ""), defaultValue);
    }

    @Override
    @Nullable
    public final Object decode(Object value) {
        try {
            // A non-String value throws ClassCastException, which the catch below does not handle.
            return Double.parseDouble((String)value);
        } catch (NumberFormatException e) {
            String str = XorStrings.decodeXor("", "");
            String name = this.name;
            Log.e(XorStrings.decodeXor("", ""), str + name + XorStrings.decodeXor("", "") + (String) value);
            return null;
        }
    }
}
