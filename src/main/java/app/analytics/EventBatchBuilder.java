/*
 * Builds EventBatch messages, taking the shared default instance as the message it starts from.
 */
package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link EventBatch}. */
public final class EventBatchBuilder extends MessageBuilder implements MessageSchema, analytics.FilterResultsBuilder {
    public EventBatchBuilder(LoaderLocale unused) {
        super(EventBatch.getDefaultInstance());
    }
}
