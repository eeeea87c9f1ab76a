/*
 * Callable that, on the executing thread, takes the host's process lock, requires the
 * disabled-feature holder to be initialized and on its thread, then calls
 * MeasurementSystem.throwNotInitialized and returns null.
 */
package app.measurement;

import java.util.concurrent.Callable;

public final class CallableTask2 implements Callable {
    public final AppServiceStub outer;

    public CallableTask2(AppServiceStub appServiceStub, Event event, String str) {
        this.outer = appServiceStub;
    }

    @Override
    public final Object call() {
        this.outer.host.acquireProcessLock();
        DisabledFeature ref = this.outer.host.disabledFeature;
        AppMeasurement.requireInitialized(ref);
        ref.checkThread();
        MeasurementSystem.throwNotInitialized();
        return null;
    }
}
