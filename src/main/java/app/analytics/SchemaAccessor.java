package app.analytics;

public abstract class SchemaAccessor {
   public abstract boolean isSupported(MessageInfo schema);

   public abstract FieldSet getFieldSet(Object message);

   public abstract void clearMessage(Object instance);
}
