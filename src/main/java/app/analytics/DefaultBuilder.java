package app.analytics;

public final class DefaultBuilder extends MessageBuilder implements MessageSchema {

  public DefaultBuilder() {
    super(ExpiryPolicyPrimeX.defaultInstance());
  }
}
