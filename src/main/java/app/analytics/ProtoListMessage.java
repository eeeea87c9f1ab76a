/*
 * Message type holding a name string and a list of items, with its generic behaviour driven
 * through MessageBase. The static block registers the shared default instance when the class is
 * initialized. dynamicMethod answers numbered requests: 1 gives the byte 1, 3 a MessageLayoutInfo,
 * 4 a new empty message, 5 a LoaderComment, 6 the default instance, and any other code null.
 */
package app.analytics;

import app.util.XorStrings;
import java.util.List;

public final class ProtoListMessage extends MessageBase implements MessageLike {
   private static final ProtoListMessage DEFAULT_INSTANCE = new ProtoListMessage();
   private int bitField;
   private String name = "";
   /**
    * Starts as the shared ProtoArrayList.EMPTY list, which getItems returns as is.
    */
   private MutableList items = ProtoArrayList.EMPTY;

   static {
      MessageBase.registerDefaultInstance(ProtoListMessage.class, DEFAULT_INSTANCE);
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
         Object[] objects = new Object[]{XorStrings.decodeXor("",""), XorStrings.decodeXor("",""), XorStrings.decodeXor("",""), ProtoSettings.class};
         ProtoListMessage defaultInstance = DEFAULT_INSTANCE;
         String info = XorStrings.decodeXor("","");
         return new MessageLayoutInfo(defaultInstance, info, objects);
      case 3:
         return new ProtoListMessage();
      case 4:
         return new LoaderComment(2);
      case 5:
         return DEFAULT_INSTANCE;
      }
   }

   public static ProtoListMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public final String getName4() {
	   return this.name;
   }

   public final List getItems() {
	   return this.items;
   }

    // Another name its callers use for getName4().
    public final String getName() {
        return getName4();
    }
}
