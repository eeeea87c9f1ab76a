/*
 * Like ScheduledInsertTask, but it first resets analytics data up to timestamp, then applies
 * consent with startTime and true. The order is update enabled state, reset, apply, lc.c(), then
 * the conditional reset comparing state and extraState.
 */
package app.measurement;

import app.analytics.lc;

public final class ScheduledUpdateTask implements Runnable {
    public final boolean flag;
    public final int index;
    public final ConsentSettings extraState;
    public final EventManager owner;
    public final long startTime;
    public final ConsentSettings state;
    public final long timestamp;

    public ScheduledUpdateTask(EventManager owner, ConsentSettings state, long timestamp, int index, long startTime, boolean flag, ConsentSettings extraState) {
        this.owner = owner;
        this.state = state;
        this.timestamp = timestamp;
        this.index = index;
        this.startTime = startTime;
        this.flag = flag;
        this.extraState = extraState;
    }

    @Override
    public final void run() {
        this.owner.updateConsentEnabled(this.state);
        // The reset runs before applyConsent, so consent is applied to the data left after the
        // reset.
        this.owner.resetAnalyticsData(this.timestamp, false);
        EventManager.applyConsent(this.owner, this.state, this.index, this.startTime, true, this.flag);
        lc.c();
        if (this.owner.owner.configStore.checkValueMatches(null, Constants.primeSpecK)) {
            EventManager.maybeResetOnConsentChange(this.owner, this.state, this.extraState);
        }
    }
}
