/*
 * Builds a user property message. The string value is stored through ProtoEventRecord.setCategory,
 * and the long value is handed to StructBuilder.setTimestamp.
 */
package app.analytics;

/** The user property's builder as the engine names it: {@link StructBuilder}. */
public abstract class UserPropertyBuilder extends y1.r3_2 {
    public UserPropertyBuilder(MessageBase defaultInstance) {
        super(defaultInstance);
    }

    public abstract UserPropertyBuilder setName(String name);

    public final UserPropertyBuilder setStringValue(String value) {
        ensureMutable();
        ProtoEventRecord.setCategory((ProtoEventRecord) message, value);
        return this;
    }

    public final UserPropertyBuilder setLongValue(long value) {
        // The cast means only StructBuilder subclasses can call this without a ClassCastException.
        return ((StructBuilder) this).setTimestamp(value);
    }
}
