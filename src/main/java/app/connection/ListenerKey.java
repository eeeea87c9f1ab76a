/*
 * Generic key overriding equals and hashCode. The same reference compares equal, and any object
 * that is not a ListenerKey compares unequal.
 */
package app.connection;

import java.util.Objects;

public final class ListenerKey<L> {
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof ListenerKey) {
            Objects.requireNonNull((ListenerKey) o);
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        System.identityHashCode(null);
        throw null;
    }
}
