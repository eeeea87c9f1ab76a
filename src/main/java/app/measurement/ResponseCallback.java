/*
 * Single-method callback that receives a name, an int code, a Throwable, a byte array and a map.
 */
package app.measurement;

import java.util.Map;

public interface ResponseCallback {
    void onComplete(String name, int code, Throwable error, byte[] data, Map map);
}
