package app.analytics;

import android.app.Activity;
import android.os.Bundle;
import app.dynamic.ObjectWrapper;
import app.service.remote.Checks;
import app.util.XorStrings;

/**
 * A task with two forms, chosen by constructor. Type 0 asks the user-properties cache for the
 * maximum user properties and delivers them into a BlockingResult. Type 1 forwards an
 * activity-created event to the cache. The fields owner, payload and target hold different types
 * in each form and are cast back in execute and onFailure.
 */
public final class DispatchTask extends AbstractTask {
    public final int type;
    public final Object payload;
    public final Object owner;
    public final Object target;
    public DispatchTask(ActivityLifecycleListener tracker, Bundle savedInstanceState, Activity activity) {
        super(tracker.owner, true);
        // For type 1, owner is the listener, payload is the saved state and target is the
        // activity.
        this.type = 1;
        this.owner = tracker;
        this.payload = savedInstanceState;
        this.target = activity;
    }
    @Override
    public final void execute() {
        switch(type) {
            case 0:
                ClientApi p = ((MeasurementManager)owner).userPropertiesCache;
                Checks.checkNotNull(p);
                p.getMaxUserProperties((String)payload, (BlockingResult)target);
                break;
            default:
                Bundle bundle2;
                // Only one nested Bundle from the saved state is passed on. A missing key or a
                // non-Bundle value gives an empty bundle, and a null saved state gives null.
                if ((Bundle)payload != null) {
                    bundle2 = new Bundle();
                    if (((Bundle)payload).containsKey(XorStrings.decodeXor("", ""))) {
                        Object value = ((Bundle)payload).get(XorStrings.decodeXor("", ""));
                        if (value instanceof Bundle) {
                            bundle2.putBundle(XorStrings.decodeXor("", ""), (Bundle)value);
                        }
                    }
                } else {
                    bundle2 = null;
                }
                ClientApi j = ((ActivityLifecycleListener)owner).owner.userPropertiesCache;
                Checks.checkNotNull(j);
                // timestamp is inherited from the superclass.
                j.onActivityCreated(new ObjectWrapper<>((Activity)target), bundle2, timestamp);
        }
    }

    @Override
    public void onFailure() {
        switch(type) {
            // Completing with null sets ready and wakes any awaitBundle caller at once, rather
            // than after its timeout.
            case 0:
                ((BlockingResult)target).onResult(null);
                return;
            default:
                return;
        }
    }

    public DispatchTask(MeasurementManager callback, String format, BlockingResult callback2) {
        super(callback, true);
        // For type 0, payload is the String argument and target receives the result.
        this.type = 0;
        this.owner = callback;
        this.payload = format;
        this.target = callback2;
    }
}
