package app.analytics;


public final class FlagChecker implements ValueSource {
   public static final FlagChecker INSTANCE = new FlagChecker();
   public final ValueSource delegate = new MemoizingSupplier(new ProviderWrapper(new ExperimentFlags2()));

   public static boolean check() {
      INSTANCE.get().isEnabled();
      return true;
   }

   public FlagSource5 get() {
      return (FlagSource5)this.delegate.get();
   }
}
