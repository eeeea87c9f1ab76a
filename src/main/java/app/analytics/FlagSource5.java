package app.analytics;

public interface FlagSource5 {
   boolean isEnabled();

   boolean isDefault();
}
