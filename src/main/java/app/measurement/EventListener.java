/*
 * Callback that receives an event's source, name, params bundle and timestamp.
 */
package app.measurement;

import android.os.Bundle;

public interface EventListener
{
    void onEvent(final String source, final String name, final Bundle params, final long timestamp);
}
