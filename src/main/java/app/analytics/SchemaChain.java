/*
 * Combines several SchemaFactory instances into one by delegating to whichever of the first two
 * supports a type. create and supports scan the same two slots in the same order, so supports
 * reports exactly the types that create accepts.
 */
package app.analytics;

import app.util.XorStrings;

public final class SchemaChain implements SchemaFactory {
   public final SchemaFactory[] factories;

   /**
    * The varargs array is stored as passed; it needs at least two factories, otherwise both scans
    * throw ArrayIndexOutOfBoundsException.
    */
   public SchemaChain(SchemaFactory ... factories) {
      this.factories = factories;
   }

   @Override
   public final ComponentInstance create(Class type) {
      SchemaFactory[] candidates = this.factories;

      // Only the first two factories are consulted
      for(int i = 0; i < 2; ++i) {
         SchemaFactory factory = candidates[i];
         if(factory.supports(type)) {
            return factory.create(type);
         }
      }

      // When neither factory matches, create throws UnsupportedOperationException with a decoded
      // prefix followed by the class name.
      String name = type.getName();
      StringBuilder message = new StringBuilder(XorStrings.decodeXor("", ""));
      message.append(name);
      throw new UnsupportedOperationException(message.toString());
   }

   @Override
   public final boolean supports(Class type) {
      SchemaFactory[] candidates = this.factories;

      for(int i = 0; i < 2; ++i) {
         if(candidates[i].supports(type)) {
            return true;
         }
      }

      return false;
   }
}
