/*
 * Builder seeded with the default configuration message; the locale argument is not read.
 */
package app.analytics;

import app.base.LoaderLocale;

public final class DefaultMessageSchema extends MessageBuilder implements MessageSchema {
    public DefaultMessageSchema(LoaderLocale unused) {
        super(ConfigMessage.getDefaultInstance());
    }
}
