package app.measurement;

/**
 * An engine component as the event preprocessor ({@link EntryLoader}) names it: the audience store,
 * with the engine as its stores and the hub as its state.
 */
public abstract class AppContext extends InitializedComponent {
    // Another name its callers use for service.
    public final AppMeasurement stores;
    // Another name its callers use for owner.
    public final MeasurementSystem state;

    public AppContext(AppMeasurement measurement) {
        super(measurement);
        this.stores = measurement;
        this.state = measurement.appConfig;
    }
}
