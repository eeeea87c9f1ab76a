/*
 * Arranges for the measurement engine to run again after a delay, and cancels that arrangement.
 * schedule first calls cancelAll, so any earlier alarm, JobScheduler job and in-process
 * SessionTask timer are cancelled before new ones are set. On API 24 and up it then posts a job
 * keyed by getRequestCode; below that it sets a repeating inexact alarm that fires the broadcast
 * from createPendingIntent. The job id and the timer are created lazily and cached in requestCode
 * and cancelTask, so scheduling and cancelling address the same job and timer. onInitialize clears
 * a leftover alarm and job, and checkInitialized guards cancelAll and schedule.
 */
package app.measurement;

import app.util.XorStrings;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import app.analytics.JobSchedulerReflection;
import app.analytics.PendingIntentFlags;
import app.time.LoaderLocale;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.util.Log;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public final class AlarmJobScheduler extends InitializedComponent {
    /**
     * Null when the system service is unavailable; every use checks it, so the alarm steps are
     * then skipped.
     */
    public final AlarmManager alarmManager;
    /**
     * Created on the first getCancelTask call and reused, so cancelAll and schedule act on the
     * same SessionTask.
     */
    public DelayedTask cancelTask;
    public Integer requestCode;

    public AlarmJobScheduler(AppMeasurement appMeasurement) {
        super(appMeasurement);
        this.alarmManager = (AlarmManager) owner.context.getSystemService(XorStrings.decodeXor("", ""));
    }

    /**
     * Cancels the alarm, the in-process timer and, on API 24 and up, the job with getRequestCode's
     * id; the component must already be initialized.
     */
    public final void cancelAll() {
        checkInitialized();
        owner.getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            // Cancelling needs an equal PendingIntent; createPendingIntent builds the same
            // explicit broadcast with request code 0 each time, so it matches the one the alarm
            // was set with.
            alarmManager.cancel(createPendingIntent());
        }
        getCancelTask().cancel();
        if (Build.VERSION.SDK_INT >= 24) {
            cancelJob();
        }
    }

    public final int getRequestCode() {
        // Computed once and cached, so the id used to schedule the job is the one cancelJob later
        // cancels.
        if (this.requestCode == null) {
            // Job id derived from the hash of a prefixed package name
            String packageName = String.valueOf(this.owner.context.getPackageName());
            this.requestCode = XorStrings.decodeXor("", "").concat(packageName).hashCode();
        }
        return this.requestCode;
    }

    /**
     * Builds a broadcast to a fixed receiver class and action with flags from PendingIntentFlags;
     * the same intent is used both to set and to cancel the alarm.
     */
    public final PendingIntent createPendingIntent() {
        Context context = this.owner.context;
        return PendingIntent.getBroadcast(context, 0, new Intent().setClassName(context, XorStrings.decodeXor("", "")).setAction(XorStrings.decodeXor("", "")), PendingIntentFlags.pendingIntentFlags);
    }

    public final DelayedTask getCancelTask() {
        if (this.cancelTask == null) {
            this.cancelTask = new SessionTask(this, this.measurement.appContext);
        }
        return this.cancelTask;
    }

    @TargetApi(24)
    public final void cancelJob() {
        // getSystemService may return null, in which case nothing is cancelled.
        JobScheduler jobScheduler = (JobScheduler) this.owner.context.getSystemService(XorStrings.decodeXor("", ""));
        if (jobScheduler != null) {
            jobScheduler.cancel(this.getRequestCode());
        }
    }

    @Override
    public final boolean onInitialize() {
        // Clears an alarm or job still pending from earlier, but leaves the in-process timer
        // alone.
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            alarmManager.cancel(createPendingIntent());
        }
        if (Build.VERSION.SDK_INT >= 24) {
            cancelJob();
        }
        return false;
    }

    /**
     * Has the engine run again in delay ms: through JobScheduler from API 24 (as the package when
     * the system lets it), else an inexact alarm; a delay under a minute also gets a main-thread timer.
     */
    public final void schedule(long delay) {
        AlarmJobScheduler alarmScheduler = this;
        alarmScheduler.checkInitialized();
        Objects.requireNonNull(alarmScheduler.service);
        Context context = alarmScheduler.service.getContext();
        // A disabled receiver or service only logs a debug message; scheduling still goes ahead.
        if (!MeasurementUtils.isReceiverEnabled(context)) {
            alarmScheduler.service.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
        }
        if (!MeasurementUtils.isServiceEnabledForSdk(context)) {
            alarmScheduler.service.getLogger().debugLogger.logMessage(XorStrings.decodeXor("", ""));
        }
        // A repeated call thus replaces, rather than adds to, the pending alarm, job and timer.
        alarmScheduler.cancelAll();
        LogEntryHelper verbose = alarmScheduler.service.getLogger().verboseLogger;
        Long delayValue = delay;
        verbose.logWithValue(XorStrings.decodeXor("", ""), delayValue);
        Objects.requireNonNull((LoaderLocale) alarmScheduler.service.getConfig());
        // Only the pre-24 alarm path uses this; it is in the elapsedRealtime time base that alarm
        // type 2 (ELAPSED_REALTIME_WAKEUP) expects.
        long triggerAt = SystemClock.elapsedRealtime() + delay;
        Objects.requireNonNull(alarmScheduler.service);
        // A negative resolved threshold is clamped to 0, so no timer starts; otherwise a delay
        // below it starts the timer only when lastScheduled is 0, meaning none is recorded as
        // pending.
        if (delay < Math.max(0L, ((Long) CacheSpecs.minuteSpec.resolve(null)).longValue()) && (alarmScheduler.getCancelTask().lastScheduled != 0L ? 1 : 0) == 0) {
            alarmScheduler.getCancelTask().schedule(delay);
        }
        Objects.requireNonNull(alarmScheduler.service);
        if (Build.VERSION.SDK_INT >= 24) {
            Context jobContext = alarmScheduler.service.getContext();
            String className = XorStrings.decodeXor("", "");
            ComponentName componentName = new ComponentName(jobContext, className);
            int jobId = alarmScheduler.getRequestCode();
            PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putString(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
            // The job may run from delay ms onward and must run by twice the delay; for example, a
            // delay of 5000 gives a window of 5 to 10 seconds.
            JobInfo job = new JobInfo.Builder(jobId, componentName).setMinimumLatency(delay).setOverrideDeadline(delay + delay).setExtras(persistableBundle).build();
            XorStrings.decodeXor("", "");
            XorStrings.decodeXor("", "");
            Method scheduleMethod = JobSchedulerReflection.SCHEDULE_AS_PACKAGE_METHOD;
            JobScheduler jobScheduler = (JobScheduler) jobContext.getSystemService(XorStrings.decodeXor("", ""));
            Objects.requireNonNull(jobScheduler);
            // The package path is tried only when the reflected method exists and
            // checkSelfPermission returns 0 (PERMISSION_GRANTED); otherwise the plain schedule
            // call below is used.
            if (JobSchedulerReflection.SCHEDULE_AS_PACKAGE_METHOD != null
                    && jobContext.checkSelfPermission(XorStrings.decodeXor("", "")) == 0) {
                Method userIdMethod = JobSchedulerReflection.USER_HANDLE_METHOD;
                int userId;
                // The user id falls back to 0 when the reflected method is absent, returns null or
                // throws on invocation.
                if (userIdMethod != null) {
                    try {
                        Integer integer = (Integer) userIdMethod.invoke(UserHandle.class);
                        if (integer != null) {
                            userId = integer;
                        } else {
                            userId = 0;
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // 6 is Log.ERROR, so the failure is logged only when that level is enabled
                        // for the tag.
                        if (Log.isLoggable(XorStrings.decodeXor("", ""), 6)) {
                            Log.e(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), e);
                        }
                        userId = 0;
                    }
                } else {
                    userId = 0;
                }
                String tag = XorStrings.decodeXor("", "");
                String packageName = XorStrings.decodeXor("", "");
                Method scheduleAsPackage = JobSchedulerReflection.SCHEDULE_AS_PACKAGE_METHOD;
                if (scheduleAsPackage != null) {
                    try {
                        Integer result = (Integer) scheduleAsPackage.invoke(jobScheduler, job, packageName, userId, tag);
                        if (result != null) {
                            result.intValue();
                        }
                        // Returns after a successful reflective call whatever code it gives, so
                        // the job is not also posted by the plain schedule call.
                        return;
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // A reflection failure is logged, and control falls through to the plain
                        // schedule call.
                        Log.e(tag, XorStrings.decodeXor("", ""), e);
                    }
                }
            }
            // Reached when the package path is unavailable, not permitted, or has thrown.
            jobScheduler.schedule(job);
        } else {
            AlarmManager alarmManager = alarmScheduler.alarmManager;
            if (alarmManager != null) {
                Objects.requireNonNull(alarmScheduler.service);
                // The repeat interval is the larger of the configured value and the delay, so a
                // delay longer than the configured interval also spaces the repeats.
                alarmManager.setInexactRepeating(2, triggerAt, Math.max(((Long) CacheSpecs.geoSpec.resolve(null)).longValue(), delay), alarmScheduler.createPendingIntent());
            }
        }
    }
}
