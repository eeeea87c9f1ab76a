/*
 * Per-type message operations: write, merge from another message or from bytes with an extension
 * registry, size, hash, compare, freeze, check initialization and create new instances.
 */
package app.analytics;

public interface Schema<T> {
   void writeTo(Object message, Marker2 writer);

   void mergeFrom(Object message, Object other);

   int hashCodeOf(Object message);

   void mergeFrom(Object message, byte[] input, int offset, int limit, ExtensionRegistryHolder registry);

   int getSerializedSize(Object message);

   void makeImmutable(Object message);

   boolean isEqual(Object message, Object other);

   boolean isInitialized(Object message);

   Object newInstance();
}
