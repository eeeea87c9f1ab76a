package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link EventFilter}. */
public final class EventFilterBuilder extends MessageBuilder implements MessageSchema {
    public EventFilterBuilder(LoaderLocale unused) {
        super(EventFilter.getDefaultInstance());
    }
}
