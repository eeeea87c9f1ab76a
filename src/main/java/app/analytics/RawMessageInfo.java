/*
 * Schema info for a message: the message's schema, an info string and its objects, plus a flags
 * word decoded from the start of the info string, in which bit 1 means message-set wire format and
 * bit 0 selects syntax 1, otherwise 2.
 */
package app.analytics;

public class RawMessageInfo implements ComponentInstance {
   public final MessageInfo schema;
   public final String info;
   public final Object[] objects;
   public final int flags;

   public RawMessageInfo(MessageInfo schema, String info, Object[] objects) {
      this.schema = schema;
      this.info = info;
      this.objects = objects;
      int charIndex = info.charAt(0);
      if (charIndex < '\ud800') {
         this.flags = charIndex;
      } else {
         charIndex &= '\u1fff';
         int shift = 13;

         int highChar;
         for(int i = 1; (highChar = info.charAt(i)) >= '\ud800'; ++i) {
            charIndex |= (highChar & 8191) << shift;
            shift += 13;
         }

         this.flags = charIndex | highChar << shift;
      }
   }

   @Override
   public final MessageInfo getSchema() {
      return this.schema;
   }

   @Override
   public final boolean isMessageSetWireFormat() {
      return (this.flags & 2) == 2;
   }

   @Override
   public final int getSyntax() {
      return (this.flags & 1) == 1 ? 1 : 2;
   }
}
