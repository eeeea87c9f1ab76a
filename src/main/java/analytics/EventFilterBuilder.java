package analytics;

import app.analytics.BuilderApi;
import app.analytics.f8;

/** The event filter's builder as SyncStore names it: app.analytics.MessageBuilder2. */
public interface EventFilterBuilder extends BuilderApi, f8 {
}
