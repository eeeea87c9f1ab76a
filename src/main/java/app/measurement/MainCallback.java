package app.measurement;

import android.os.Bundle;

import app.util.XorStrings;

/**
 * The session part of the main-thread handler: on the worker thread, starts a new session when the
 * last one timed out (or when told to), keeping its id in the preferences and logging its start.
 */
public final class MainCallback {
    public final MainThreadHandler component;

    public MainCallback(MainThreadHandler component) {
        this.component = component;
    }

    /** Starts a new session now. */
    public final void execute() {
        start(System.currentTimeMillis(), true);
    }

    /** Starts a new session at the given time when forced or when the last one has timed out. */
    public final void start(long now, boolean force) {
        component.checkOnWorkerThread();
        PreferencesStore prefs = component.owner.getEventStore();
        if (!force && !prefs.isSessionExpired(now)) {
            return;
        }
        long sessionId = now / 1000L;
        prefs.lastAttemptTime.set(sessionId);
        prefs.maxAge.set(now);
        Bundle params = new Bundle();
        params.putLong(XorStrings.decodeXor("", ""), sessionId);
        component.owner.getActivityTracker().logEventWithTimestamp(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), now, params);
    }
}
