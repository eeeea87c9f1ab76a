/*
 * A builder for SettingsMessage that starts from its default instance. Its getters read name and
 * count directly from the wrapped message, and the LoaderLocale constructor argument is ignored.
 */
package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link SettingsMessage}. */
public final class SettingsBuilder extends MessageBuilder
    implements MessageSchema {
  public SettingsBuilder() {
    super(SettingsMessage.getDefaultInstance());
  }

  public SettingsBuilder(LoaderLocale unused) {
    super(SettingsMessage.getDefaultInstance());
  }

  public final String getName() {
    return ((SettingsMessage) message).getName();
  }

  public final int getCount() {
    return ((SettingsMessage) message).getCount();
  }
}
