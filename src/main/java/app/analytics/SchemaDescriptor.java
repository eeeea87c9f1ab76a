package app.analytics;

/** Another name its callers use for RawMessageInfo (ProtoMessage4, ProtoSettings). */
public final class SchemaDescriptor extends RawMessageInfo {
    public SchemaDescriptor(MessageInfo schema, String info, Object[] objects) {
        super(schema, info, objects);
    }
}
