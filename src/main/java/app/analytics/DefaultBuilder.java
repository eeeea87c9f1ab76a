package app.analytics;

public final class DefaultBuilder extends GeneratedMessage implements MessageSchema {

  public DefaultBuilder() {
    super(ExpiryPolicyPrimeX.defaultInstance());
  }
}
