/*
 * Acts on the result of an HTTP fetch whose reply is JSON naming a link. Codes 200, 204 and 304
 * count as success; any other code, or any exception, is logged and dropped. A non-empty body
 * yields a link, a label and a number; if an installed activity resolves an intent for the link,
 * an event is logged with the label, link and number are committed to shared preferences, and a
 * broadcast follows only after that save succeeds.
 */
package app.measurement;

import app.util.XorStrings;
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
        MeasurementSystem measurementSystem = (MeasurementSystem) httpFetchTask.callback.target;
        // Example: 500 is logged with the exception and returns; 304 falls through exactly like
        // 200 and 204.
        if (code != 200 && code != 204) {
            if (code != 304) {
                measurementSystem.getLogger().warnLogger.log(XorStrings.decodeXor("", ""), code, exception);
                return;
            }
            code = 304;
        }
        // Even with a success code, a non-null exception means failure, handled by the final
        // warning.
        if (exception == null) {
            measurementSystem.getEventStore().adsEnabled.set(true);
            if (responseBody != null && responseBody.length != 0) {
                String text = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(text);
                    String link = jsonObject.optString(XorStrings.decodeXor("", ""), "");
                    String label = jsonObject.optString(XorStrings.decodeXor("", ""), "");
                    // The number defaults to 0.0 when absent; the link and label default to empty.
                    double d = jsonObject.optDouble(XorStrings.decodeXor("", ""), 0.0);
                    // An empty link ends the handling after a debug log, with no event and no
                    // preference write.
                    if (TextUtils.isEmpty(link)) {
                        measurementSystem.getLogger().debugLogger.log(XorStrings.decodeXor("", ""));
                        return;
                    }
                    ComponentBase component = measurementSystem.getUtils();
                    if (!TextUtils.isEmpty(link)) {
                        // Flags 0 adds no match filtering; a null or empty result means nothing
                        // can open the link, which falls through to the warning below.
                        List<ResolveInfo> list = component.owner.context.getPackageManager()
                                .queryIntentActivities(new Intent(XorStrings.decodeXor("", ""), Uri.parse(link)), 0);
                        if (list != null && !list.isEmpty()) {
                            Bundle bundle = new Bundle();
                            bundle.putString(XorStrings.decodeXor("", ""), label);
                            bundle.putString(XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""));
                            measurementSystem.activityTracker.logEvent(XorStrings.decodeXor("", ""),
                                    XorStrings.decodeXor("", ""), bundle);
                            ComponentBase utils = measurementSystem.getUtils();
                            if (TextUtils.isEmpty(link)) {
                                return;
                            }
                            try {
                                SharedPreferences.Editor editor = utils.owner.context
                                        .getSharedPreferences(XorStrings.decodeXor("", ""), 0).edit();
                                editor.putString(XorStrings.decodeXor("", ""), link);
                                // The double is stored as its raw long bits because
                                // SharedPreferences has no double type; a reader must convert back
                                // with Double.longBitsToDouble.
                                editor.putLong(XorStrings.decodeXor("", ""), Double.doubleToRawLongBits(d));
                                // commit() writes synchronously and reports failure, so a failed
                                // save skips the broadcast.
                                if (!editor.commit()) {
                                    return;
                                }
                            } catch (RuntimeException runtimeException) {
                                utils.owner.getLogger().errorLogger.log(XorStrings.decodeXor("", ""), runtimeException);
                                return;
                            }
                            // The broadcast is sent only after the link is saved, so a receiver
                            // reading those preferences finds the new values.
                            Intent intent = new Intent(XorStrings.decodeXor("", ""));
                            utils.owner.context.sendBroadcast(intent);
                            return;
                        }
                    }
                    measurementSystem.getLogger().warnLogger.log(XorStrings.decodeXor("", ""), label, link);
                    return;
                } catch (JSONException jsonException) {
                    // Malformed JSON is logged and ignored; by then only the ads-enabled flag has
                    // changed.
                    measurementSystem.getLogger().errorLogger.log(XorStrings.decodeXor("", ""), jsonException);
                    return;
                }
            }
            measurementSystem.getLogger().debugLogger.log(XorStrings.decodeXor("", ""));
            return;
        }
        measurementSystem.getLogger().warnLogger.log(XorStrings.decodeXor("", ""), code, exception);
    }
}
