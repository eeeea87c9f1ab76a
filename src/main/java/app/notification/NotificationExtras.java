package app.notification;

import android.os.Bundle;
import android.util.SparseArray;

import java.util.List;

/** The action extras of a notification, for platforms that keep them apart from the actions. */
public final class NotificationExtras {
    private NotificationExtras() {
    }

    /** Each non-null action's extras under the action's index, or null where there are none. */
    public static SparseArray<Bundle> buildActionExtrasMap(List<Bundle> actionExtras) {
        SparseArray<Bundle> map = null;
        for (int i = 0; i < actionExtras.size(); i++) {
            Bundle extras = actionExtras.get(i);
            if (extras != null) {
                if (map == null) {
                    map = new SparseArray<>();
                }
                map.put(i, extras);
            }
        }
        return map;
    }
}
