package app.analytics;

public abstract class MessageBuilder<
        MessageType extends SerializableMessage<MessageType, BuilderType>,
        BuilderType extends MessageBuilder<MessageType, BuilderType>>
    implements BuilderApi {}
