package app.analytics;

public abstract class MessageBuilder<
        MessageType extends AbstractMessage<MessageType, BuilderType>,
        BuilderType extends MessageBuilder<MessageType, BuilderType>>
    extends y1.a7 implements BuilderApi {
    public final MessageBase defaultInstance;
    public MessageBase message;
    // Another name its callers use for message (kept equal to it).
    public MessageBase instance;

    public MessageBuilder(MessageBase defaultInstance) {
        if (defaultInstance.isMemoized()) {
            // The high bit of a message's size word marks it as still mutable; a default never is.
            throw new IllegalArgumentException(defaultInstance.getClass().getName());
        }
        this.defaultInstance = defaultInstance;
        this.message = defaultInstance.newDefaultInstance();
        this.instance = this.message;
        this.k = this.message;
    }

    /** Copies the message before a change once it has been built and so made immutable. */
    public final void ensureMutable() {
        if (!message.isMemoized()) {
            MessageBase copy = defaultInstance.newDefaultInstance();
            SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, message);
            message = copy;
            instance = copy;
            k = copy;
        }
    }

    /** Makes the message immutable and hands it out; the builder copies it before its next change. */
    public MessageBase buildPartial() {
        if (message.isMemoized()) {
            SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
            message.clearMemoizedSize();
        }
        return message;
    }

    @Override
    public MessageBase build() {
        MessageBase result = buildPartial();
        // 1 is the memoized "initialized" answer of every message here; else the schema decides.
        if (((Byte) result.dynamicMethod(1, null, null)) != 1
                && !SchemaRegistry.INSTANCE.schemaFor(result.getClass()).isInitialized(result)) {
            throw new IllegalStateException(result.getClass().getName());
        }
        return result;
    }

    /** Merges the encoded message in {@code bytes[offset, offset + length)} into this builder. */
    public final MessageBuilder mergeFrom(byte[] bytes, int offset, int length, ExtensionRegistryHolder registry) {
        ensureMutable();
        SchemaRegistry.INSTANCE.schemaFor(message.getClass())
                .mergeFrom(message, bytes, offset, offset + length, registry);
        return this;
    }

    // Another name its callers use for ensureMutable().
    public final void copyOnWrite() {
        ensureMutable();
    }

    /** A builder of its own holding a copy of this one's message. */
    @Override
    public MessageBuilder clone() {
        MessageBuilder copy = defaultInstance.createBuilder();
        SchemaRegistry.INSTANCE.schemaFor(copy.message.getClass()).mergeFrom(copy.message, buildPartial());
        return copy;
    }
}
