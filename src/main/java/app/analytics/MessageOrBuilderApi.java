package app.analytics;

/** Another name its callers use for MessageSchema (ProtoMessage4, ProtoSettings). */
public interface MessageOrBuilderApi extends MessageSchema {
}
