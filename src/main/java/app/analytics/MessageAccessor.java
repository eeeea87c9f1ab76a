package app.analytics;

/** Reaches the fields a message keeps outside its layout (FieldSchema's unknown fields). */
public abstract class MessageAccessor {
    public abstract Object getField(Object message);

    public abstract void setField(Object message, Object fields);

    public abstract Object mergeFields(Object fields, Object other);

    /** Makes the message's fields immutable. */
    public abstract void clear(Object message);

    public abstract int sizeOf(Object fields);
}
