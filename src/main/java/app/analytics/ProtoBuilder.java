/*
 * Message builder whose two constructors both start from CounterMessage's default instance; the
 * LoaderLocale argument is ignored.
 */
package app.analytics;

import app.base.LoaderLocale;

public final class ProtoBuilder extends MessageBuilder implements MessageSchema {
   public ProtoBuilder() {
      super(CounterMessage.getDefaultInstance());
   }

   public ProtoBuilder(LoaderLocale unused) {
      super(CounterMessage.getDefaultInstance());
   }
}
