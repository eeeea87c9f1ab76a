/*
 * Runnable with two jobs chosen by type. Type 0 asks a ConnectivityReceiver's service to schedule
 * an upload. Any other type stores the boolean as the event manager's system
 * analyticsFlagFromBundle, may log verbose messages, and ends with sendUserIdIfNeeded. target is
 * cast to the class the type implies, so a mismatched pair throws ClassCastException.
 */
package app.measurement;

import app.util.XorStrings;

public final class StateUpdateTask implements Runnable {
    public final int type;
    public final Object target;
    public final boolean value;

    public StateUpdateTask(Object target, boolean value, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((ConnectivityReceiver) this.target).service.scheduleUpload();
                return;
            default:
                // Both flags are sampled before analyticsFlagFromBundle is overwritten. The checks
                // below therefore compare earlier state with the new value.
                boolean consentGranted = ((EventManager) this.target).system.isConsentGranted();
                boolean debugEnabled = ((EventManager) this.target).system.isDebugEnabled();
                ((EventManager) this.target).system.analyticsFlagFromBundle = this.value;
                if (debugEnabled == this.value) {
                    ((EventManager) this.target).system.getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), Boolean.valueOf(this.value));
                }
                if (((EventManager) this.target).system.isConsentGranted() == consentGranted || ((EventManager) this.target).system.isConsentGranted() != ((EventManager) this.target).system.isDebugEnabled()) {
                    ((EventManager) this.target).system.getLogger().verboseLogger.logWithTwoValues(XorStrings.decodeXor("", ""), Boolean.valueOf(this.value), Boolean.valueOf(consentGranted));
                }
                ((EventManager) this.target).sendUserIdIfNeeded();
                return;
        }
    }
}
