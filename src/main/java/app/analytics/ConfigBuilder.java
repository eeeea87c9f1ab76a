/*
 * Builds a ConfigListsMessage by calling the message's static list helpers on the instance it
 * wraps. Each mutator first calls ensureMutable() and returns this so calls can be chained. The
 * addAll methods append every element of an Iterable to one of four lists, and each clear method
 * empties one list.
 */
package app.analytics;

/**
 * Builder for {@link ConfigListsMessage}.
 */
public final class ConfigBuilder extends MessageBuilder
    implements
    MessageSchema {
  public ConfigBuilder() {
    super(ConfigListsMessage.getDefaultInstance());
  }

  /**
   * Same as the no-argument constructor; the argument is ignored.
   */
  public ConfigBuilder(app.base.LoaderLocale unused) {
    super(ConfigListsMessage.getDefaultInstance());
  }

  public final ConfigBuilder addAllValues(
      Iterable values) {
    // Runs before the instance is changed, as in every mutator here.
    ensureMutable();
    ConfigListsMessage.addAllValues((ConfigListsMessage) instance, values);
    return this;
  }
  public final ConfigBuilder addAllKeys(
      Iterable values) {
    ensureMutable();
    ConfigListsMessage.addAllKeys(
        (ConfigListsMessage) instance, values);
    return this;
  }
  public final ConfigBuilder addAllNames(
      Iterable values) {
    ensureMutable();
    ConfigListsMessage.addAllNames(
        (ConfigListsMessage) instance, values);
    return this;
  }
  public final ConfigBuilder addAllItems(
      Iterable values) {
    ensureMutable();
    ConfigListsMessage.addAllItems((ConfigListsMessage) instance, values);
    return this;
  }
  public final ConfigBuilder clearValues() {
    ensureMutable();
    ConfigListsMessage.clearValues((ConfigListsMessage) instance);
    return this;
  }
  public final ConfigBuilder clearKeys() {
    ensureMutable();
    ConfigListsMessage.clearKeys((ConfigListsMessage) instance);
    return this;
  }
  public final ConfigBuilder clearNames() {
    ensureMutable();
    ConfigListsMessage.clearNames((ConfigListsMessage) instance);
    return this;
  }
  public final ConfigBuilder clearItems() {
    ensureMutable();
    ConfigListsMessage.clearItems((ConfigListsMessage) instance);
    return this;
  }
}
