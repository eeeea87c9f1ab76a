/*
 * Singleton supplier whose get returns the configFlag value of the component obtained from
 * AppRegistry on each call.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class ConfigValueSource
 implements Supplier {
 public static final ConfigValueSource INSTANCE = new ConfigValueSource();
 @Override
 public final Object get() {
  LazyValue spec = Constants.defaultSpec;
  return AppRegistry.INSTANCE.get().configFlag();
 }
}
