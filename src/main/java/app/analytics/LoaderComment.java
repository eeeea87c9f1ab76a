package app.analytics;

/** Builder of ProtoMessage (kind 1) and ProtoListMessage (kind 2), as their dynamicMethod(5) asks. */
public final class LoaderComment extends MessageBuilder implements MessageSchema {
    public LoaderComment(int kind) {
        super(kind == 1 ? ProtoMessage.getDefaultInstance() : ProtoListMessage.getDefaultInstance());
    }
}
