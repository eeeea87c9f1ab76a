package app.analytics;

/** A message as the runtime sees it: its size, its bytes, its builder and its default. */
public interface MessageInfo {
    ByteOutput toByteString();

    int getSerializedSize();

    BuilderApi newBuilderForType();

    MessageInfo getDefaultInstanceForType();
}
