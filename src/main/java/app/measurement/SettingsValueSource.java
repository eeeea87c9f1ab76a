/*
 * Singleton supplier whose get returns the settingsFlag value of the component obtained from
 * AppRegistry on each call.
 */
package app.measurement;

import app.analytics.AppRegistry;

public final class SettingsValueSource
 implements Supplier {
 public static final SettingsValueSource INSTANCE = new SettingsValueSource();
 @Override
 public final Object get() {
  LazyValue spec = Constants.defaultSpec;
  return AppRegistry.INSTANCE.get().settingsFlag();
 }
}
