package app.analytics;

/** A message that takes extensions: they stand in its field set. */
public abstract class MutableMessage extends MessageBase {
    public FieldSet fields = new FieldSet();
}
