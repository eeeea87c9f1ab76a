package app.measurement;

import app.analytics.FlagHolder;

public final class FlagSupplier implements Supplier {
   public static final FlagSupplier INSTANCE = new FlagSupplier();

   @Override
   public final Object get() {
      FeatureFlag flag = FeatureFlags.FIRST_FLAG;
      return FlagHolder.INSTANCE.get().value();
   }
}
