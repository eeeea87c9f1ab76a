package app.analytics;

public abstract class SchemaAccessor {
   public abstract boolean accepts(MessageInfo schema);

   public abstract FieldSet newWriter(Object message);

   public abstract void writeTo(Object instance);

   // Another name its callers use for accepts.
   public final boolean hasExtensions(MessageInfo schema) {
      return accepts(schema);
   }

   // Another name its callers use for newWriter.
   public final FieldSet getExtensions(Object message) {
      return newWriter(message);
   }

   // Another name its callers use for writeTo.
   public final void makeImmutable(Object instance) {
      writeTo(instance);
   }
}
