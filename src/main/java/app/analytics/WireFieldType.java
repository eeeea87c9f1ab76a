package app.analytics;

/** A field's type as a field set checks it: the kind of Java value that the field holds. */
public final class WireFieldType {
    /** In the order that FieldSet.verifyType's switch gives them. */
    public enum JavaKind { INT, LONG, FLOAT, DOUBLE, BOOLEAN, STRING, BYTES, ENUM, MESSAGE }

    public final JavaKind javaKind;

    public WireFieldType(JavaKind javaKind) {
        this.javaKind = javaKind;
    }
}
