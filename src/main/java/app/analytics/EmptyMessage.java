/*
 * Builder bound to the default ConfigMessage3 instance; the locale-taking constructor ignores its
 * argument and builds the same thing.
 */
package app.analytics;

import app.base.LoaderLocale;

public final class EmptyMessage extends MessageBuilder implements MessageSchema {
    public EmptyMessage() {
        super(ConfigMessage3.getDefaultInstance());
    }

    public EmptyMessage(LoaderLocale unused) {
        super(ConfigMessage3.getDefaultInstance());
    }
}
