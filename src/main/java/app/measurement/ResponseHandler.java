package app.measurement;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.text.StringCodec;

public final class ResponseHandler implements Runnable {
    public final HttpFetchTask source;
    public final int statusCode;
    public final Exception error;
    public final byte[] body;

    public ResponseHandler(HttpFetchTask httpFetchTask, int statusCode, Exception exception, byte[] body, Map<String, List<String>> map) {
        this.source = httpFetchTask;
        this.statusCode = statusCode;
        this.error = exception;
        this.body = body;
    }

    @Override
    public final void run() {
        HttpFetchTask httpFetchTask = this.source;
        int code = this.statusCode;
        Exception exception = this.error;
        byte[] responseBody = this.body;
        MeasurementSystem measurementSystem = (MeasurementSystem) httpFetchTask.callback.owner;
        if (code != 200 && code != 204) {
            if (code != 304) {
                measurementSystem.getLogger().warnLogger.log(StringCodec.decode("", ""), code, exception);
                return;
            }
            code = 304;
        }
        if (exception == null) {
            measurementSystem.getEventStore().networkStore.setEnabled(true);
            if (responseBody != null && responseBody.length != 0) {
                String text = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    String link = jsonObject.optString(StringCodec.decode("", ""), "");
                    String label = jsonObject.optString(StringCodec.decode("", ""), "");
                    double d = jsonObject.optDouble(StringCodec.decode("", ""), 0.0);
                    if (TextUtils.isEmpty(link)) {
                        measurementSystem.getLogger().debugLogger.log(StringCodec.decode("", ""));
                        return;
                    }
                    ComponentBase component = measurementSystem.getUtils();
                    if (!TextUtils.isEmpty(link)) {
                        List<ResolveInfo> list = component.owner.context.getPackageManager()
                                .queryIntentActivities(new Intent(StringCodec.decode("", ""), Uri.parse(link)), 0);
                        if (list != null && !list.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString(StringCodec.decode("", ""), label);
                            bundle.putString(StringCodec.decode("", ""), StringCodec.decode("", ""));
                            measurementSystem.activityTracker.logEvent(StringCodec.decode("", ""),
                                    StringCodec.decode("", ""), bundle);
                            ComponentBase utils = measurementSystem.getUtils();
                            if (TextUtils.isEmpty(link)) {
                                return;
                            }
                            try {
                                SharedPreferences.Editor editor = utils.owner.context
                                        .getSharedPreferences(StringCodec.decode("", ""), 0).edit();
                                editor.putString(StringCodec.decode("", ""), link);
                                editor.putLong(StringCodec.decode("", ""), Double.doubleToRawLongBits(d));
                                if (!editor.commit()) {
                                    return;
                                }
                            } catch (RuntimeException runtimeException) {
                                utils.owner.getLogger().errorLogger.log(StringCodec.decode("", ""), runtimeException);
                                return;
                            }
                            Intent intent = new Intent(StringCodec.decode("", ""));
                            utils.owner.context.sendBroadcast(intent);
                            return;
                        }
                    }
                    measurementSystem.getLogger().warnLogger.log(StringCodec.decode("", ""), label, link);
                    return;
                } catch (JSONException jsonException) {
                    measurementSystem.getLogger().errorLogger.log(StringCodec.decode("", ""), jsonException);
                    return;
                }
            }
            measurementSystem.getLogger().debugLogger.log(StringCodec.decode("", ""));
            return;
        }
        measurementSystem.getLogger().warnLogger.log(StringCodec.decode("", ""), code, exception);
    }
}
