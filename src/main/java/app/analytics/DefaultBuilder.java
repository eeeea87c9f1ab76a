/*
 * Builder whose default state comes from ExpiryPolicyPrimeX's default instance.
 */
package app.analytics;

public final class DefaultBuilder extends MessageBuilder implements MessageSchema, analytics.PropertyFilterBuilder {

  public DefaultBuilder() {
    super(ExpiryPolicyPrimeX.defaultInstance());
  }
}
