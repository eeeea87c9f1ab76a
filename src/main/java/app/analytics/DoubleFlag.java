package app.analytics;

import android.util.Log;

import javax.annotation.Nullable;

import strings.StringResources;

public final class DoubleFlag extends FlagValue {
    public DoubleFlag(FlagBuilder builder,Double defaultValue) {
        super(builder, StringResources.get("", ""), defaultValue);
    }

    @Override
    @Nullable
    public final Object decode(Object value) {
        try {
            return Double.parseDouble((String)value);
        } catch (NumberFormatException e) {
            String str = StringResources.get("", "");
            String name = this.name;
            Log.e(StringResources.get("", ""), str + name + StringResources.get("", "") + (String) value);
            return null;
        }
    }
}
