package app.analytics;

/**
 * Looks up information for message classes.
 */

public interface SchemaFactory {

  /**
   * @param messageType the message class
   * @return the information for that class
   */
  ComponentInstance create(Class<?> messageType);

  boolean supports(Class<?> messageType);
}
