package app.analytics;

public interface FlagReader2 {
   boolean isEnabled();
}
