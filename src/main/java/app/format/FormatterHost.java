package app.format;

import app.logging.LogClient;
import app.measurement.MeasurementSystem;

/** The hub as the log formatter's client: names are shown in full while the hub logs at debug level. */
public final class FormatterHost implements LogClient {
    public final MeasurementSystem system;

    public FormatterHost(MeasurementSystem system) {
        this.system = system;
    }

    @Override
    public final boolean isEnabled() {
        return system.isLoggingEnabled();
    }
}
