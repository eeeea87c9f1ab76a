package app.provider;

import android.content.Context;

import app.analytics.AbsentOptional;
import app.analytics.ValueSource;

/**
 * Supplies the flag snapshot that FlagValue prefers over every other source, for the application
 * context that MeasurementSystem hands to the flags. This build names no place a snapshot is kept,
 * so there is none (absent) and flags read their stores and defaults.
 */
public final class ContextSupplier implements ValueSource {
    public final Context context;

    public ContextSupplier(Context context) {
        this.context = context;
    }

    @Override
    public final Object get() {
        return AbsentOptional.INSTANCE;
    }
}
