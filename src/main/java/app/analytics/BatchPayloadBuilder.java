/*
 * Builds a BatchPayload from upload records: each added bundle is built from its own UploadBuilder
 * and appended to the message this builder edits, after ensureMutable makes sure that message may
 * be written.
 */
package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link BatchPayload}. */
public final class BatchPayloadBuilder extends MessageBuilder implements MessageSchema {
    public BatchPayloadBuilder(LoaderLocale unused) {
        super(BatchPayload.getDefaultInstance());
    }

    public final BatchPayloadBuilder addBundle(UploadBuilder bundle) {
        ensureMutable();
        // The builder's message must be mutable before the static add writes into it, so
        // ensureMutable always runs first.
        BatchPayload.addBundle((BatchPayload) this.message, (UploadRecord) bundle.build());
        return this;
    }

    public final UploadRecord getFirstBundle() {
        return ((BatchPayload) this.message).getBundle(0);
    }
}
