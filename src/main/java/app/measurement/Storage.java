package app.measurement;

import java.util.List;

/** The engine's database as its query tasks name it: {@link SqliteStore}. */
public abstract class Storage extends InitializedComponent {
    public Storage(AppMeasurement measurement) {
        super(measurement);
    }

    public abstract List queryValues(String packageName, String origin, String destination);

    public abstract List queryKeys(String packageName, String origin, String destination);

    // Another name its callers use for queryKeys(String, String, String).
    public final List queryByFilters(String packageName, String origin, String destination) {
        return queryKeys(packageName, origin, destination);
    }
}
