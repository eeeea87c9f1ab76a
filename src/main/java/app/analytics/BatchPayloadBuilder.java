package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link BatchPayload}. */
public final class BatchPayloadBuilder extends MessageBuilder implements MessageSchema {
    public BatchPayloadBuilder(LoaderLocale unused) {
        super(BatchPayload.getDefaultInstance());
    }
}
