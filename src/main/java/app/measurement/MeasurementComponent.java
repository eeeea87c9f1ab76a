package app.measurement;

public class MeasurementComponent extends ComponentBase {
    public MeasurementComponent(AppContext2 appContext) {
        super(appContext);
    }

    @Override
    public final void stop() {
        this.owner.getExecutor().checkThread();
    }
}
