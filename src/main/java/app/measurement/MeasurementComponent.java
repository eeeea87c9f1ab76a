/*
 * Component base whose final stop() calls stop() on the owner's executor.
 */
package app.measurement;

public class MeasurementComponent extends ComponentBase {
    public MeasurementComponent(MeasurementSystem appContext) {
        super(appContext);
    }

    @Override
    public final void stop() {
        this.owner.getExecutor().stop();
    }
}
