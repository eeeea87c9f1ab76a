package app.analytics;

/** Another name its callers use for RawMessageInfo (ProtoMessage2). */
public final class q8 extends RawMessageInfo {
    public q8(MessageInfo schema, String info, Object[] objects) {
        super(schema, info, objects);
    }
}
