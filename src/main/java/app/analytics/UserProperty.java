package app.analytics;

/**
 * A user property in a bundle, as the engine names it; the message itself is {@link ProtoEventRecord}
 * (its name, string, long and double value and set time), built by {@link StructBuilder}.
 */
public abstract class UserProperty extends MessageBase implements y1.s3_2 {
    public static UserPropertyBuilder newBuilder() {
        return ProtoEventRecord.newBuilder();
    }

    public final String getName() {
        return ((ProtoEventRecord) this).getLabel();
    }
}
