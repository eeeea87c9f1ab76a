/*
 * Optional that always holds a value: isPresent is true and get returns the stored object.
 * Equality and hashing defer to that value, with a fixed offset added to its hash.
 */
package app.analytics;

import javax.annotation.CheckForNull;

import format.MessageFormatter;

public final class PresentOptional extends BaseFeature {

    public final Object value;

    public PresentOptional(Object obj) {
        // The value must be non-null, since equals, hashCode and toString all call methods on it.
        this.value = obj;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final boolean isPresent() {
        return true;
    }

    @Override
    public final boolean equals(@CheckForNull Object obj) {
        if (obj instanceof PresentOptional) {
            return this.value.equals(((PresentOptional) obj).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String str = this.value.toString();
        return MessageFormatter.concat("", "", new StringBuilder(), str, "", "");
    }
}
