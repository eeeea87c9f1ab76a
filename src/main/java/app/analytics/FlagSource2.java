package app.analytics;

/** Accessors for a set of boolean flags. */
public interface FlagSource2 {
  boolean isReady();

  boolean isValid();

  boolean isEnabled();

  boolean isActive();
}
