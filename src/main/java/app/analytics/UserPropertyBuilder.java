package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link UserProperty}. */
public final class UserPropertyBuilder extends MessageBuilder implements MessageSchema {
    public UserPropertyBuilder(LoaderLocale unused) {
        super(UserProperty.getDefaultInstance());
    }
}
