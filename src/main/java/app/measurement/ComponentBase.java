package app.measurement;

import android.content.Context;

import org.checkerframework.dataflow.qual.Pure;

import app.compat.CompatHelper;
import app.service.remote.Checks;
import app.time.Clock;

public class ComponentBase implements ServiceComponents {
    public final MeasurementSystem owner;

    public ComponentBase(MeasurementSystem system) {
        Checks.checkNotNull(system);
        this.owner = system;
    }

    @Override
    @Pure
    public final AppLogger getLogger() {
        throw null;
    }

    @Override
    @Pure
    public final Clock getConfig() {
        throw null;
    }

    @Override
    @Pure
    public final TaskExecutor getExecutor() {
        throw null;
    }

    @Override
    @Pure
    public final Context getContext() {
        throw null;
    }

    @Override
    @Pure
    public final CompatHelper getStorage() {
        throw null;
    }

    public void start() {
        this.owner.getExecutor().start();
    }

    public void stop() {
        this.owner.getExecutor().stop();
    }
}
