package app.analytics;

import app.util.XorStrings;
import java.lang.reflect.InvocationTargetException;

public final class CompositeStrategy implements MarkerInterface {
   public static final SchemaFactory FALLBACK = new UnsupportedProvider();
   public final SchemaFactory factory;

   public CompositeStrategy() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
      SchemaFactory schemaFactory;
      try {
         schemaFactory = (SchemaFactory)Class.forName(XorStrings.decodeXor("", "")).getDeclaredMethod(XorStrings.decodeXor("", "")).invoke((Object)null);
      } catch (Exception e) {
         schemaFactory = FALLBACK;
      }

      this.factory = new SchemaChain(new SchemaFactory[]{ComponentFactory.INSTANCE, schemaFactory});
   }
}
