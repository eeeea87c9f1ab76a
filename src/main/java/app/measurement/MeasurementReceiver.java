package app.measurement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The upload alarm that AlarmJobScheduler sets below API 24: it starts the measurement service. */
public final class MeasurementReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, MeasurementService.class).setAction(intent.getAction()));
    }
}
