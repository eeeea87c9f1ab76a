/*
 * An Expression value made of a name and a list of values that supports no evaluation. copy
 * returns the same instance, keys returns null, and each conversion or call throws
 * IllegalStateException. Equality and hashing use the name (null-aware) and the list contents, so
 * instances built from equal inputs match as map keys.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public final class ConstantExpression implements Expression {

    public final String name;
    public final ArrayList values;

    public ConstantExpression(String string, List list) {
        this.name = string;
        values = new ArrayList();
        // The caller's list is copied into a new ArrayList, so later changes to that list don't
        // show here.
        values.addAll(list);

    }


    @Override
    public final Expression copy() {
        // No new object is made; every copy is this same instance.
        return this;
    }

    @Override
    public final Double toNumber() {
        throw new IllegalStateException(XorStrings.decodeXor("", ""));
    }


    @Override
    public final String toStringValue() {
        throw new IllegalStateException(XorStrings.decodeXor("", ""));
    }

    @Override
    public final Iterator keys() {
        return null;
    }

    @Override
    public final Boolean toBoolean() {
        throw new IllegalStateException(XorStrings.decodeXor("", ""));
    }

    @Override
    public final Expression call(String method, Scope2 scope, List params) {
        throw new IllegalStateException(XorStrings.decodeXor("", ""));
    }


    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ConstantExpression)) return false;

        ConstantExpression that = (ConstantExpression) o;

        // Names match when both are null or are equal by equals; a null name never equals a
        // non-null one.
        if (this.name != null
                ?
                !this.name.equals(that.name)
                :
                that.name != null
        ) {
            return false;
        }
        return this.values.equals(that.values);
    }

    @Override
    public final int hashCode() {
        int result = this.name != null
                ?
                this.name.hashCode()

                :
                0;
        // This is the usual 31-multiplier combination and agrees with equals: for example, a null
        // name with no values gives 31 * 0 + 1 = 1, because an empty ArrayList hashes to 1.
        result = 31 * result + values.hashCode();
        return result;
    }
}
