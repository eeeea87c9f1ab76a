package app.analytics;

import app.base.LoaderLocale;

/** Builder for {@link UploadRecord}. */
public final class UploadBuilder extends MessageBuilder implements MessageSchema {
    public UploadBuilder(LoaderLocale unused) {
        super(UploadRecord.getDefaultInstance());
    }

    public final UploadBuilder setAttemptCount(int value) {
        ensureMutable();
        UploadRecord.setAttemptCount((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setUploadTime(long value) {
        ensureMutable();
        UploadRecord.setUploadTime((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder clearUploadTime() {
        ensureMutable();
        UploadRecord.clearUploadTime((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder setDebugUpload(boolean value) {
        ensureMutable();
        UploadRecord.setDebugUpload((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder clearDeviceIds() {
        ensureMutable();
        UploadRecord.clearDeviceIds((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder clearAdId() {
        ensureMutable();
        UploadRecord.clearAdId((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder clearAdTrackingFlag() {
        ensureMutable();
        UploadRecord.clearAdTrackingFlag((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder clearAppInstanceId() {
        ensureMutable();
        UploadRecord.clearAppInstanceId((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder clearExtraFields() {
        ensureMutable();
        UploadRecord.clearExtraField((UploadRecord) this.message);
        return this;
    }

    public final UploadBuilder setDigest(long value) {
        ensureMutable();
        UploadRecord.setDigest((UploadRecord) this.message, value);
        return this;
    }

    public final UploadBuilder setVersionString(String value) {
        ensureMutable();
        UploadRecord.setVersionString((UploadRecord) this.message, value);
        return this;
    }

    public final String getAppId() {
        return ((UploadRecord) this.message).getAppId();
    }
}
