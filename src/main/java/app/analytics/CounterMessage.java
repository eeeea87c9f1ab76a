package app.analytics;

import app.util.XorStrings;


public final class CounterMessage extends MessageBase implements MessageSchema, y1.y2_2, analytics.IndexedTimestamp {
   private static final CounterMessage DEFAULT_INSTANCE = new CounterMessage();
   private int bitField0;
   private long timestamp;
   private int count;

   public boolean hasTimestamp() {
      return (this.bitField0 & 2) != 0;
   }

   public long getTimestamp() {
      return this.timestamp;
   }

   public static void setTimestamp(CounterMessage message, long timestamp) {
      message.bitField0 |= 2;
      message.timestamp = timestamp;
   }

   public boolean hasCount() {
      return (this.bitField0 & 1) != 0;
   }

   public int getCount() {
      return this.count;
   }

   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         return null;
      case 2:
         Object[] fieldInfo = new Object[]{XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")};
         return new RawMessageInfo(DEFAULT_INSTANCE, XorStrings.decodeXor("", ""), fieldInfo);
      case 3:
         return new CounterMessage();
      case 4:
         return new ProtoBuilder(null);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   public static ProtoBuilder newBuilder() {
      return (ProtoBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static CounterMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      MessageBase.registerDefaultInstance(CounterMessage.class, DEFAULT_INSTANCE);
   }

   public static void setCount(CounterMessage message, int count) {
      message.bitField0 |= 1;
      message.count = count;
   }
}
