/*
 * Builds LongArrayMessage, starting from its default instance; the locale argument is ignored.
 */
package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link LongArrayMessage}. */
public final class UploadResponse extends MessageBuilder implements MessageSchema {
    public UploadResponse(LoaderLocale unused) {
        super(LongArrayMessage.getDefaultInstance());
    }
}
