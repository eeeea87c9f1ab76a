/*
 * Listener tied to one StateHolder: when the state turns inactive it flushes the session from the
 * holder's sessionSupplier, and activation does nothing.
 */
package app.support;

import java.util.Objects;

public final class StateChangeListener implements StateHolder.Listener {
    public final StateHolder owner;

    public StateChangeListener(StateHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onStateChanged(boolean active) {
        StateHolder this0 = this.owner;
        Objects.requireNonNull(this0);
        if (!active) {
            this0.sessionSupplier.get().flush();
        }

    }

}
