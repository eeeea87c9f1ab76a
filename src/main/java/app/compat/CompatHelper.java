package app.compat;

import android.content.Context;

import app.measurement.ResourceUtils;

/** Platform helpers shared across the app (here only what the measurement client calls). */
public final class CompatHelper {
    /** The string resource of the given name in the given package, or null when there is none. */
    public static String getLocalizedString(Context context, String name, String packageName) {
        return ResourceUtils.getResourceString(name, context.getResources(), packageName);
    }
}
