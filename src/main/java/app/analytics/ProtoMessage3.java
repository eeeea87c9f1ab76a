/*
 * Message type with seven string fields, each starting empty, plus a bit field, with generic
 * behaviour routed through MessageBase. A static block registers the shared default instance when
 * the class is initialized. dynamicMethod maps request codes to results: 1 gives the byte 1, 3 a
 * MessageLayoutInfo built from eight decoded descriptors, 4 a new message, 5 a TypedBuilder, 6 the
 * default instance, and other codes null.
 */
package app.analytics;

import app.util.XorStrings;


public final class ProtoMessage3 extends MessageBase implements MessageLike {

   private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
   private int bitField;
   private String firstValue = "";
   private String secondValue = "";
   private String thirdValue = "";
   private String fourthValue = "";
   private String fifthValue = "";
   private String sixthValue = "";
   private String seventhValue = "";

   static {
      MessageBase.registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method, Object a, Object b) {
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 1:
      default:
         return null;
      case 2:
         Object[] objects = new Object[]{
        		 XorStrings.decodeXor("",""), XorStrings.decodeXor("",""),
        		 XorStrings.decodeXor("",""), XorStrings.decodeXor("",""),
        		 XorStrings.decodeXor("",""), XorStrings.decodeXor("",""),
        		 XorStrings.decodeXor("",""), XorStrings.decodeXor("",""),
         };
         ProtoMessage3 defaultInstance = DEFAULT_INSTANCE;
         String cs = XorStrings.decodeXor("",""); 
         return new MessageLayoutInfo(defaultInstance, cs, objects);
      case 3:
         return new ProtoMessage3();
      case 4:
         return new TypedBuilder(2);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

  public static ProtoMessage3 getDefaultInstance() {
	return DEFAULT_INSTANCE;
  }

}
