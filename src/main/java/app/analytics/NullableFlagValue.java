/*
 * Flag value whose decode passes its input through unchanged, so a null input yields null.
 */
package app.analytics;

import javax.annotation.Nullable;

public final class NullableFlagValue extends FlagValue {
    public NullableFlagValue(FlagBuilder owner, String key, String value) {
        super(owner, key, value);
    }

    @Override
    @Nullable
    public Object decode(Object input) {
        return input;
    }
}
