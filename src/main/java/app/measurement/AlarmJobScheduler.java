package app.measurement;

import app.util.XorStrings;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import app.analytics.PendingIntentFlags;

public final class AlarmJobScheduler extends InitializedComponent {
    public final AlarmManager alarmManager;
    public DelayedTask cancelTask;
    public Integer requestCode;

    public AlarmJobScheduler(AppMeasurement appMeasurement) {
        super(appMeasurement);
        this.alarmManager = (AlarmManager) owner.context.getSystemService(XorStrings.decodeXor("", ""));
    }

    public final void cancelAll() {
        checkInitialized();
        owner.getLogger().statusLogger.logMessage(XorStrings.decodeXor("", ""));
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            alarmManager.cancel(createPendingIntent());
        }
        getCancelTask().cancel();
        if (Build.VERSION.SDK_INT >= 24) {
            cancelJob();
        }
    }

    public final int getRequestCode() {
        if (this.requestCode == null) {
            // Job id derived from the hash of a prefixed package name
            String packageName = String.valueOf(this.owner.context.getPackageName());
            this.requestCode = XorStrings.decodeXor("", "").concat(packageName).hashCode();
        }
        return this.requestCode;
    }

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
        JobScheduler jobScheduler = (JobScheduler) this.owner.context.getSystemService(XorStrings.decodeXor("", ""));
        if (jobScheduler != null) {
            jobScheduler.cancel(this.getRequestCode());
        }
    }

    @Override
    public final boolean onInitialize() {
        AlarmManager alarmManager = this.alarmManager;
        if (alarmManager != null) {
            alarmManager.cancel(createPendingIntent());
        }
        if (Build.VERSION.SDK_INT >= 24) {
            cancelJob();
        }
        return false;
    }
}
