/*
 * Applies a consent state for EventManager as a queued task. It updates the consent-enabled state,
 * then applies consent with the index and timestamp, passing false where ScheduledUpdateTask
 * passes true. It then calls lc.c(), and calls maybeResetOnConsentChange with state and extraState
 * only when configStore matches primeSpecK.
 */
package app.measurement;

import app.analytics.lc;

public final class ScheduledInsertTask implements Runnable {
    public final boolean flag;
    public final int index;
    public final ConsentSettings extraState;
    public final EventManager owner;
    public final ConsentSettings state;
    public final long timestamp;

    public ScheduledInsertTask(EventManager owner, ConsentSettings state, int index, long timestamp, boolean flag, ConsentSettings extraState) {
        this.owner = owner;
        this.state = state;
        this.index = index;
        this.timestamp = timestamp;
        this.flag = flag;
        this.extraState = extraState;
    }

    @Override
    public final void run() {
        this.owner.updateConsentEnabled(this.state);
        EventManager.applyConsent(this.owner, this.state, this.index, this.timestamp, false, this.flag);
        lc.c();
        if (this.owner.owner.configStore.checkValueMatches(null, Constants.primeSpecK)) {
            EventManager.maybeResetOnConsentChange(this.owner, this.state, this.extraState);
        }
    }
}
