package app.analytics;

import app.util.XorStrings;
import java.util.List;
import java.util.Objects;

public final class ConfigMessage4 extends MessageBase implements MessageSchema, analytics.EventFilter {
   private static final ConfigMessage4 DEFAULT_INSTANCE = new ConfigMessage4();
   private int bitField0;
   private EventRecord2 config;
   private boolean primary;
   private boolean secondary;
   private boolean tertiary;
   private String name = "";
   private MutableList items;
   private boolean enabled;
   private int version;

   public boolean hasMuted() {
      return (this.bitField0 & 8) != 0;
   }

   public boolean hasPrimaryScope() {
      return this.primary;
   }

   public boolean hasSecondaryScope() {
      return this.secondary;
   }

   public boolean hasSessionScope() {
      return this.tertiary;
   }

   public EventRecord2 getCountFilter() {
      return this.config == null ? EventRecord2.newDefaultInstance2() : this.config;
   }

   public static void setName(ConfigMessage4 message, String name) {
      message.bitField0 |= 2;
      message.name = name;
   }

   public String getName() {
      return this.name;
   }

   public static void setItem(ConfigMessage4 message, int index, Condition item) {
      Objects.requireNonNull(item);
      MutableList items = message.items;
      if (!items.isMutable()) {
         message.items = MessageBase.growArray(items);
      }

      message.items.set(index, item);
   }

   public List getConditions() {
      return this.items;
   }

   public int getItemCount() {
      return this.items.size();
   }

   public boolean hasFilterId() {
      return (this.bitField0 & 1) != 0;
   }

   public int getFilterId() {
      return this.version;
   }

   public ConfigMessage4() {
      this.items = ProtoArrayList.EMPTY;
   }

   public final Object dynamicMethod(int method, Object arg0, Object arg1) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         return null;
      case 2:
         Object[] fieldInfo = new Object[]{XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), Condition.class, XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", ""), XorStrings.decodeXor("", "")};
         return new RawMessageInfo(DEFAULT_INSTANCE, XorStrings.decodeXor("", ""), fieldInfo);
      case 3:
         return new ConfigMessage4();
      case 4:
         return new MessageBuilder2((FunctionCallEvaluator)null);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   public static MessageBuilder2 newBuilder7() {
      return (MessageBuilder2)DEFAULT_INSTANCE.createBuilder();
   }

   public static ConfigMessage4 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      MessageBase.registerDefaultInstance(ConfigMessage4.class, DEFAULT_INSTANCE);
   }

   public boolean hasCountFilter() {
      return (this.bitField0 & 64) != 0;
   }

   public Condition getItem(int index) {
      return (Condition)this.items.get(index);
   }

   public boolean hasEnabled() {
      return (this.bitField0 & 128) != 0;
   }

   public boolean isEnabled() {
      return this.enabled;
   }
}
