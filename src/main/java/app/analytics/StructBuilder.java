package app.analytics;

public final class StructBuilder extends Builder implements MessageSchema {

    public StructBuilder() {
        super(ProtoEventRecord.getDefaultInstance());
    }

    public StructBuilder(BuilderToken token) {
        super(ProtoEventRecord.getDefaultInstance());
    }

    public final StructBuilder setTimestamp(long timestamp) {
        ensureMutable();
        ProtoEventRecord.setDurationMs((ProtoEventRecord) instance, timestamp);
        return this;
    }


    public final StructBuilder setName(String name) {
        ensureMutable();
        ProtoEventRecord.setLabel((ProtoEventRecord) instance, name);
        return this;
    }


    public final StructBuilder setSeconds(long seconds) {
        ensureMutable();
        ProtoEventRecord.setTimestamp((ProtoEventRecord) instance, seconds);
        return this;
    }

}
