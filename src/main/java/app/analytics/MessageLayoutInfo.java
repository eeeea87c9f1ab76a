package app.analytics;

/** Another name its callers use for RawMessageInfo (ProtoMessage3, ProtoListMessage). */
public final class MessageLayoutInfo extends RawMessageInfo {
    public MessageLayoutInfo(MessageInfo schema, String info, Object[] objects) {
        super(schema, info, objects);
    }
}
