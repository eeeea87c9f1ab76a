/*
 * Builds an Event from a name and parameters, stamped with the wall-clock time when the task runs,
 * and passes it to AppMeasurement.prepareAppEvent together with the name.
 */
package app.measurement;

import app.util.XorStrings;
import android.os.Bundle;

import java.util.Objects;

import app.service.remote.Checks;
import tasks.MemberRunnable;
import app.time.LoaderLocale;

public final class EventLogTask implements Runnable {
    public final MemberRunnable host;
    public final String name;
    public final String origin;
    public final Bundle params;

    public EventLogTask(MemberRunnable o, String s, Bundle bundle) {
        host = o;
        name = s;
        // The origin is a fixed value set here, whatever the caller passes.
        origin = XorStrings.decodeXor("",
                "");
        params = bundle;
    }

    @Override
    public final void run() {
        MeasurementUtils utils = ((AppMeasurement) host.target).getMeasurementUtils();
        String name = this.name;
        String origin = this.origin;
        Bundle params = this.params;
        Objects.requireNonNull((LoaderLocale) ((AppMeasurement) host.target).getConfig());
        // The timestamp is taken when the task runs, not when it is built.
        long currentTimeMillis = System.currentTimeMillis();
        Event event = utils.createEvent(name, origin, params, XorStrings.decodeXor("",
                ""), currentTimeMillis, false);
        AppMeasurement app = (AppMeasurement) host.target;
        Checks.checkNotNull(event);
        Event casted = (Event) event;
        app.prepareAppEvent(event, this.name);
    }
}
