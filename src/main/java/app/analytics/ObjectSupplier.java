package app.analytics;

import app.analytics.Providers;

public final class ObjectSupplier implements ValueSource {
   public static final ObjectSupplier INSTANCE = new ObjectSupplier();
   public final ValueSource delegate = Providers.LoaderLocale.memoize(new ProviderWrapper(new ObjectFactory()));

   public Object get() {
      return (ObjectValue)this.delegate.get();
   }
}
