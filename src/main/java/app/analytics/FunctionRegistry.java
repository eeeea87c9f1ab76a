package app.analytics;

import app.util.XorStrings;
import java.util.ArrayList;
import java.util.List;

public abstract class FunctionRegistry {
   public final List functions = new ArrayList();

   public abstract Expression createFunction(String name, Scope2 scope, List arguments);

   public final Expression resolve(String name) {
      if (this.functions.contains(ValueConverter2.getByCode(name))) {
         throw new UnsupportedOperationException(XorStrings.decodeXor("", "") + name);
      } else {
         throw new IllegalArgumentException(XorStrings.decodeXor("", ""));
      }
   }
}
