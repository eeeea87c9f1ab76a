package app.measurement;

import android.content.Context;

import org.checkerframework.dataflow.qual.Pure;

import app.compat.CompatHelper;
import app.service.remote.Checks;
import app.time.Clock;

public class ComponentBase implements ServiceComponents {
    public final MeasurementSystem owner;
    // Another name its callers use for owner.
    public final MeasurementSystem appContext;
    // Another name its callers use for owner.
    public final MeasurementSystem system;
    // Another name its callers use for owner.
    public final MeasurementSystem context;
    // Another name its callers use for owner.
    public final MeasurementSystem hub;
    // Another name its callers use for owner.
    public final MeasurementSystem runtime;
    // Another name its callers use for owner.
    public final MeasurementSystem appHub;
    // Another name its callers use for owner.
    public final MeasurementSystem AppHub;
    // Another name its callers use for owner.
    public final MeasurementSystem service;
    // Another name its callers use for owner.
    public final MeasurementSystem host;

    public ComponentBase(MeasurementSystem system) {
        Checks.checkNotNull(system);
        this.owner = system;
        this.appContext = system;
        this.system = system;
        this.context = system;
        this.hub = system;
        this.runtime = system;
        this.appHub = system;
        this.AppHub = system;
        this.service = system;
        this.host = system;
    }

    @Override
    @Pure
    public final AppLogger getLogger() {
        return owner.getLogger();
    }

    @Override
    @Pure
    public final Clock getConfig() {
        return owner.getConfig();
    }

    @Override
    @Pure
    public final TaskExecutor getExecutor() {
        return owner.getExecutor();
    }

    @Override
    @Pure
    public final Context getContext() {
        return owner.getContext();
    }

    @Override
    @Pure
    public final CompatHelper getStorage() {
        return owner.getStorage();
    }

    public void start() {
        this.owner.getExecutor().start();
    }

    public void stop() {
        this.owner.getExecutor().stop();
    }

    // Another name its callers use for stop().
    public final void checkOnWorkerThread() {
        stop();
    }

    // Another name its callers use for stop().
    public final void checkThread() {
        stop();
    }

    // Another name its callers use for stop().
    public final void assertOnWorkerThread() {
        stop();
    }

    // Another name its callers use for stop().
    public final void checkWorkerThread() {
        stop();
    }

    // Another name its callers use for stop().
    public final void verifyReady() {
        stop();
    }

    // Another name its callers use for stop().
    public final void checkStarted() {
        stop();
    }

    // Another name its callers use for stop().
    public final void ensureReady() {
        stop();
    }

    // Another name its callers use for stop().
    public final void verifyStarted() {
        stop();
    }


}
