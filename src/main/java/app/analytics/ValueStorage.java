package app.analytics;

/**
 * An object with named properties.
 */
public interface ValueStorage {
  /** Whether a property with the given name exists. */
  boolean has(String name);

  /**
   * Looks up a property of this object.
   */
  Expression get(String name);

  /**
   * Sets the specified value on this object.
   */
  void put(String name, Expression value);
}
