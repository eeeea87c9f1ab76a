package app.analytics;

/** Another name its callers use for MessageSchema (ProtoMessage2). */
public interface h8 extends MessageSchema {
}
