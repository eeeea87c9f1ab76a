/*
 * Abstraction over the measurement engine's reads (counts, properties, identifiers, timestamp) and
 * its writes (session start, default parameters, user id, and two ways to log an event).
 */
package app.measurement;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementBridge {
    int getCount(String name);
    List getConditionalProperties(String origin, String name);
    long getTimestamp();
    String getAppId();
    String getOrigin();
    String getName();
    String getAppVersion();
    Map getUserProperties(String origin, String name, boolean includeInternal);
    void beginSession(String name);
    void setDefaults(Bundle bundle);
    void setUserId(String userId);
    void logEventInternal(String origin, String name, Bundle params);
    void logEventDirect(String origin, String name, Bundle params);
}
