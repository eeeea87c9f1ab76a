package app.analytics;

public interface Schema<T> {
   void writeTo(Object message, Marker2 writer);

   void mergeFrom(Object message, Object other);

   int computeHash(Object message);

   void parseFrom(Object message, byte[] input, int offset, int limit, UploadTask options);

   int getSerializedSize(Object message);

   void clear(Object message);

   boolean isEqual(Object message, Object other);

   boolean isInitialized(Object message);

   Object newInstance();
}
