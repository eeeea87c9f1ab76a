/*
 * Tracks engagement time between lifecycle points using SystemClock.elapsedRealtime(). start()
 * resets both time marks and arms the one-hour timer. recordElapsed() measures the time since a
 * mark, logs it, optionally emits an event, moves startTimeMs and re-arms the same timer.
 * startTimeMs moves on every successful record, while lastTimeMs moves only on non-interim ones,
 * so a final record covers the interim ones before it.
 */
package app.measurement;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.Objects;

import app.analytics.FlagChecker;
import app.util.XorStrings;
import app.time.LoaderLocale;

public final class MeasurementTimer {
    public final DelayedTask timer;
    // Another name its callers use for timer.
    public final DelayedTask flushTask;
    public final MainThreadHandler service;
    public long startTimeMs;
    public long lastTimeMs;

    public MeasurementTimer(MainThreadHandler mainThreadHandler) {
        this.service = mainThreadHandler;
        this.timer = new ProcessingTask(this, this.service.owner, 1);
        this.flushTask = this.timer;
        // The clock must be a non-null LoaderLocale or the cast fails, even though time is read
        // from SystemClock directly.
        Objects.requireNonNull((LoaderLocale) this.service.owner.clock);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.startTimeMs = elapsedRealtime;
        this.lastTimeMs = elapsedRealtime;
    }

    /**
     * now must share the elapsedRealtime base of startTimeMs. The maxAge write below comes before
     * the threshold check, so it happens even when a call under 1000 ms without force returns
     * false.
     */
    public final boolean recordElapsed(boolean force, boolean interim, long now) {
        long engagementMs;
        this.service.stop();
        this.service.ensureStarted();
        FlagChecker.check();
        // The wall-clock time goes into maxAge unconditionally when this config check fails, and
        // only with consent when it matches.
        if (this.service.owner.configStore.checkValueMatches(null, CacheSpecs.primeSpecF)) {
            if (this.service.owner.isConsentGranted()) {
                LongPreference longPreference = this.service.owner.getEventStore().maxAge;
                Objects.requireNonNull((LoaderLocale) this.service.owner.clock);
                longPreference.set(System.currentTimeMillis());
            }
        } else {
            LongPreference longPreference2 = this.service.owner.getEventStore().maxAge;
            Objects.requireNonNull((LoaderLocale) this.service.owner.clock);
            longPreference2.set(System.currentTimeMillis());
        }
        long elapsedMs = now - this.startTimeMs;
        if (!force && elapsedMs < 1000) {
            this.service.owner.getLogger().verbose.log(XorStrings.decodeXor("", ""), Long.valueOf(elapsedMs));
            return false;
        }
        // Example: with start at 0, an interim record at 2000 reports 2000 and moves startTimeMs
        // to 2000; a final record at 5000 then reports 5000, since lastTimeMs is still 0.
        if (interim) {
            engagementMs = elapsedMs;
        } else {
            engagementMs = now - this.lastTimeMs;
            this.lastTimeMs = now;
        }
        this.service.owner.getLogger().verbose.log(XorStrings.decodeXor("", ""), Long.valueOf(engagementMs));
        Bundle bundle = new Bundle();
        bundle.putLong(XorStrings.decodeXor("", ""), engagementMs);
        boolean flagOff = !this.service.owner.configStore.getDefaultFlag();
        TimedEvent params = this.service.owner.getLifecycleStore().getCurrentScreen(flagOff);
        MeasurementUtils.putConditionalProperty(params, bundle, true);
        if (!interim) {
            this.service.owner.getActivityTracker().logEvent(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), bundle);
        }
        this.startTimeMs = now;
        // Cancelling before scheduling keeps only one hourly (3600000 ms) flush pending.
        this.timer.cancel();
        this.timer.schedule(3600000L);
        return true;
    }

    /** Measures engagement from now on, flushing it every hour. */
    public final void start() {
        this.service.checkOnWorkerThread();
        long now = SystemClock.elapsedRealtime();
        this.startTimeMs = now;
        this.lastTimeMs = now;
        this.timer.cancel();
        this.timer.schedule(3600000L);
    }
}
