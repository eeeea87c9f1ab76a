/*
 * A flag whose stored string is parsed as a decimal Long; a value that does not parse decodes to
 * null instead of failing.
 */
package app.analytics;

import javax.annotation.Nullable;

public final class LongFlag extends FlagValue {
    public LongFlag(FlagBuilder builder, String name, Long defaultValue) {
        super(builder, name, defaultValue);
    }

    @Override
    @Nullable
    public final Object decode(Object value) {
        try {
            // For example, "42" gives 42L, and "4.2" gives null.
            return Long.parseLong((String) value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
