package app.service.remote;

import app.tasks.Task;

/** The client that logs a batch of API call records to the services app's telemetry service. */
public interface TelemetryLogger {
    Task log(ConnectionList batch);
}
