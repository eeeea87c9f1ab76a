package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link PropertyFilter}. */
public final class PropertyFilterBuilder extends MessageBuilder implements MessageSchema {
    public PropertyFilterBuilder(LoaderLocale unused) {
        super(PropertyFilter.getDefaultInstance());
    }
}
