/*
 * Builds AppInfo messages, starting from its default instance; the constructor's argument is
 * ignored.
 */
package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link AppInfo}. */
public final class AppInfoBuilder extends MessageBuilder implements MessageSchema {
    public AppInfoBuilder(LoaderLocale unused) {
        super(AppInfo.getDefaultInstance());
    }
}
