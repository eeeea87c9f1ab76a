package app.measurement;

import app.util.XorStrings;
import android.content.Context;
import android.content.Intent;


public final class ServiceHelper {

    public final Context context;

    public ServiceHelper(Context context) {
        this.context = context;
    }

    public final AppLogger getLogger() {
        return MeasurementSystem.getInstance(context, null, null).getLogger();
    }

    public final void onCreateTasks() {
        MeasurementSystem.getInstance(context, null, null).getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
    }

    public final void onDestroyTasks() {
        MeasurementSystem.getInstance(context, null, null).getLogger().verboseLogger.logMessage(XorStrings.decodeXor("", ""));
    }

    public final boolean onStartIntent(Intent intent) {
        if (intent == null) {
            getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return true;
        }
        String action = intent.getAction();
        getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), action);
        return true;
    }

    public final void handleIntent(Intent intent) {
        if (intent == null) {
            getLogger().errorLogger.logMessage(XorStrings.decodeXor("", ""));
            return;
        }
        String action = intent.getAction();
        getLogger().verboseLogger.logWithValue(XorStrings.decodeXor("", ""), action);
    }
}
