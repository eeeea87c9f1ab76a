package app.analytics;

import java.util.List;

import app.util.XorStrings;

public final class ProtoSettings extends MessageBase implements MessageOrBuilderApi {
   private static final ProtoSettings DEFAULT_INSTANCE;
   private int bitField;
   private int kind;
   private double ratio;
   private String nameValue;
   private String labelValue;
   private MutableList entries;
   private boolean enabled;

   public ProtoSettings() {
      this.entries = ProtoArrayList.EMPTY;
      this.nameValue = "";
      this.labelValue = "";
   }

   public static ProtoSettings getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final boolean hasRatio() {
      return (this.bitField & 8) != 0;
   }

   public final boolean hasName() {
      return (this.bitField & 16) != 0;
   }

   public final boolean hasKind() {
      return (this.bitField & 4) != 0;
   }

   public final int getKind() {
      int value = ViewUtils.remapIndex(this.kind);
      return value == 0 ? 1 : value;
   }

   public final double getRatio() {
      return this.ratio;
   }

   public final String getName5() {
      return this.nameValue;
   }

   public final String getLabel() {
      return this.labelValue;
   }

   public final List getEntries() {
      return this.entries;
   }

   // ValueConverter reads a node under the names below, one for each accessor above. Number, boolean
   // and operands match by type; of the two strings and two presence bits left, the string value is
   // the label with the bit below the number's (hasKind), the call's name is nameValue, and the
   // boolean's bit is the one above the number's (hasName).

   // Another name its callers use for hasKind.
   public final boolean hasStringValue() {
      return hasKind();
   }

   // Another name its callers use for getLabel.
   public final String getStringValue() {
      return getLabel();
   }

   // Another name its callers use for hasRatio.
   public final boolean hasNumberValue() {
      return hasRatio();
   }

   // Another name its callers use for getRatio.
   public final double getNumberValue() {
      return getRatio();
   }

   // Another name its callers use for hasName.
   public final boolean hasBooleanValue() {
      return hasName();
   }

   // Another name its callers use for isEnabled.
   public final boolean getBooleanValue() {
      return isEnabled();
   }

   // Another name its callers use for getEntries.
   public final List getArgumentsList() {
      return getEntries();
   }

   // Another name its callers use for getName5.
   public final String getName() {
      return getName5();
   }

   @Override
   public final Object dynamicMethod(int method, Object object, Object field2) {
      switch(method - 1) {
         case 0:
            return Byte.valueOf((byte)1);
         case 2:
            Object[] fieldInfo = new Object[]{
               XorStrings.decodeXor("", ""),
               XorStrings.decodeXor("", ""),
               IntPredicate.INSTANCE,
               XorStrings.decodeXor("", ""),
               ProtoSettings.class,
               XorStrings.decodeXor("", ""),
               XorStrings.decodeXor("", ""),
               XorStrings.decodeXor("", ""),
               XorStrings.decodeXor("", "")
            };
            ProtoSettings defaultInstance = DEFAULT_INSTANCE;
            String info = XorStrings.decodeXor("", "");
            return new SchemaDescriptor(defaultInstance, info, fieldInfo);
         case 3:
            return new ProtoSettings();
         case 4:
            return new ListValueBuilder(3);
         case 5:
            return DEFAULT_INSTANCE;
         default:
      }

      return null;
   }

   static {
      DEFAULT_INSTANCE = new ProtoSettings();
      MessageBase.registerDefaultInstance(ProtoSettings.class, DEFAULT_INSTANCE);
   }
}
