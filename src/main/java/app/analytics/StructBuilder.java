/*
 * A builder for ProtoEventRecord whose setters each call ensureMutable before writing and return
 * this so calls can be chained.
 */
package app.analytics;

import app.base.LoaderLocale;

public final class StructBuilder extends UserPropertyBuilder implements MessageSchema {

    public StructBuilder() {
        super(ProtoEventRecord.getDefaultInstance());
    }

    public StructBuilder(LoaderLocale unused) {
        super(ProtoEventRecord.getDefaultInstance());
    }

    public final StructBuilder setTimestamp(long timestamp) {
        ensureMutable();
        // The setter names don't match the record's: setTimestamp writes through setDurationMs,
        // setSeconds through setTimestamp, and setName through setLabel.
        ProtoEventRecord.setDurationMs((ProtoEventRecord) message, timestamp);
        return this;
    }


    public final StructBuilder setName(String name) {
        ensureMutable();
        ProtoEventRecord.setLabel((ProtoEventRecord) message, name);
        return this;
    }


    public final StructBuilder setSeconds(long seconds) {
        ensureMutable();
        ProtoEventRecord.setTimestamp((ProtoEventRecord) message, seconds);
        return this;
    }

}
