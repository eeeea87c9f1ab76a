package app.analytics;

/** Another name its callers use for MessageSchema (ProtoMessage3, ProtoListMessage). */
public interface MessageLike extends MessageSchema {
}
