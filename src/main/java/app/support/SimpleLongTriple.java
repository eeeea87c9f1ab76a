/*
 * Immutable triple of longs that counts as equal to any LongTriple holding the same three values,
 * whatever that triple's concrete class.
 */
package app.support;

import app.util.XorStrings;


public final class SimpleLongTriple extends app.support.LongTriple {
    public final long first;
    public final long second;
    public final long third;

    public SimpleLongTriple(long first, long second, long third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public long getSecond() {
        return second;
    }

    @Override
    public long getFirst() {
        return first;
    }

    @Override
    public long getThird() {
        return third;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof app.support.LongTriple)) {
            return false;
        }
        // Reading the other side through getters is what lets other LongTriple classes compare
        // equal to this one.
        return first == ((app.support.LongTriple) o).getFirst() &&
                second == ((app.support.LongTriple) o).getSecond() &&
                third == ((app.support.LongTriple) o).getThird();
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in turn with XOR and the multiplier 1000003, so equal
        // triples always hash alike and the position of each value affects the result.
        return ((Long.hashCode(first) ^ 0xF4243) * 1000003 ^ Long.hashCode(second)) * 1000003 ^ Long.hashCode(third);
    }

    @Override
    public String toString() {
        return XorStrings.decodeXor("", "") + first + XorStrings.decodeXor("", "") +
                second + XorStrings.decodeXor("", "") + third + XorStrings.decodeXor("", "");
    }
}
