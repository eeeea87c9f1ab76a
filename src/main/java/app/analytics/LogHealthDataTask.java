/*
 * Task that forwards one tag and payload to the client API's logHealthData. It passes the fixed
 * first argument 5, the payload wrapped in an ObjectWrapper, and two wrapped nulls. The API object
 * is read from the manager when the task executes, not when it is constructed.
 */
package app.analytics;

import app.service.remote.Checks;
import app.dynamic.ObjectWrapper;

public final class LogHealthDataTask extends AbstractTask {
  public final MeasurementManager parent;
  public final String tag;
  public final Object payload;

  public LogHealthDataTask(MeasurementManager client, String tag, Object payload) {
    super(client, false);

    this.parent = client;
    this.tag = tag;
    this.payload = payload;
  }

  @Override
  public final void execute() {
    // Read at execution time, so a cache set after construction is still picked up.
    ClientApi api = parent.userPropertiesCache;
    Checks.checkNotNull(api);

    api.logHealthData(
            5,
            tag,
            new ObjectWrapper<>(payload),
            new ObjectWrapper<>(null),
            new ObjectWrapper<>(null));
  }
}
