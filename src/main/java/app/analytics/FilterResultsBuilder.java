package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link FilterResults}. */
public final class FilterResultsBuilder extends MessageBuilder implements MessageSchema {
    public FilterResultsBuilder(LoaderLocale unused) {
        super(FilterResults.getDefaultInstance());
    }
}
