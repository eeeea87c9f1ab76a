package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link UploadRecord}. */
public final class UploadBuilder extends MessageBuilder implements MessageSchema {
    public UploadBuilder(LoaderLocale unused) {
        super(UploadRecord.getDefaultInstance());
    }
}
