/*
 * Holds a required Clock and a lastUsed time that callers set and read; lastUsed starts at 0, and
 * no method here reads the clock.
 */
package app.measurement;

import app.service.remote.Checks;
import app.time.Clock;

public final class ServiceState {

    public long lastUsed;
    public final Clock client;

    public ServiceState(Clock clock) {
        Checks.checkNotNull(clock);
        client = clock;
    }

    public final long getLastUsed() {
        return lastUsed;
    }

    public final void setLastUsed(long time) {
        lastUsed = time;
    }
}
