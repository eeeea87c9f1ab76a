package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link UserProperty}. */
public final class UserPropertyBuilder extends MessageBuilder implements MessageSchema {
    public UserPropertyBuilder(LoaderLocale unused) {
        super(UserProperty.getDefaultInstance());
    }

    public final UserPropertyBuilder setName(String name) {
        ensureMutable();
        UserProperty.setName((UserProperty) message, name);
        return this;
    }

    public final UserPropertyBuilder setLongValue(long value) {
        ensureMutable();
        UserProperty.setLongValue((UserProperty) message, value);
        return this;
    }
}
