package analytics;

import app.analytics.BuilderApi;
import app.analytics.f8;

/** The property filter's builder as SyncStore names it: app.analytics.DefaultBuilder. */
public interface PropertyFilterBuilder extends BuilderApi, f8 {
}
